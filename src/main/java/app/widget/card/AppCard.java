/*
 * Builds the shared card used by the widget settings screens: a dark rounded CardView whose
 * RelativeLayout container holds a top row with an icon and a title and subtitle column, all sized
 * as percentages of the screen width. Subclasses add their own views to the container, anchored
 * below the top row, and fill the header through showIcon or showBitmap. The host calls bind to
 * hand over the item and the CardActions callbacks, and setViewWidget to attach the widget view
 * that subclasses read from and write back to in reset.
 */
package app.widget.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.home.HomeLayout;
import app.launcher.icon.ItemCardView;
import app.launcher.widget.ItemLabelView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

public class AppCard extends CardView {
    public final LinearLayout iconRow;
    public RelativeLayout container;
    public final ImageView icon;
    public final ios_TextB titleView;
    public final ItemLabelView subtitleView;
    public CardActions controller;
    public ItemCardView viewWidget;
    public HomeLayout item;

    public AppCard(Context context) {
        super(context);
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        
        // Dark card background
        setCardBackgroundColor(Color.parseColor("#1c1c1e"));
        // Elevation and corner radius scale with the screen width; on a 1080 px wide screen that
        // is 10 px and 60 px, by integer division.
        setCardElevation(widthScreen / 100);
        setRadius(widthScreen / 18);
        container = new RelativeLayout(context);
        addView(container, -1, -1);
        // Float math then truncation: 3.7f * 1080 / 100 = 39.96, so spacing is 39 px; it pads the
        // row sides and sets its top margin.
        int spacing = (int) (3.7f * widthScreen/100);
        iconRow = new LinearLayout(context);
        // subclasses place their views relative to this id
        iconRow.setId(121);
        iconRow.setPadding(spacing, 0, spacing, 0);
        iconRow.setGravity(Gravity.CENTER_VERTICAL);
        iconRow.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(-1, -2);
        params0.setMargins(0, spacing, 0, 0);
        container.addView(iconRow, params0);

        icon = new ImageView(context);
        // 7.7% of the width, e.g. 83 px at 1080 px; showIcon recomputes the same size for its
        // Glide override.
        int iconSize = (int) (7.7f * widthScreen/100);
        iconRow.addView(icon, iconSize, iconSize);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        // Zero width with weight 1 lets the text column take the row space left after the icon, so
        // single-line titles are cut within the card.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(0, -2, 1f);
        params4.setMargins((int) (2.4f * widthScreen/100), 0, 0, 0);
        iconRow.addView(row, params4);
        titleView = new ios_TextB(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        // Text sizes are raw pixels, 4% and 2.5% of the width, so they do not follow the user's
        // font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4f * widthScreen/100);
        row.addView(titleView, -2, -2);
        subtitleView = new ItemLabelView(context);
        subtitleView.setTextColor(Color.parseColor("#8e8e8f"));
        subtitleView.setSingleLine();
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 2.5f * widthScreen/100);
        row.addView(subtitleView, -2, -2);
    }

    /**
     * Must run before any subclass handler that calls controller, since those handlers dereference
     * it directly.
     */
    public void bind(HomeLayout item, CardActions callbacks) {
        this.controller = callbacks;
        this.item = item;
    }

    /**
     * Loads the drawable resource with Glide at the header icon size, centre-cropped and rounded
     * with radius 42*size/180 in integer math (83 px gives 19 px); the title takes a string
     * resource id while the subtitle takes plain text.
     */
    public void showIcon(int resId, String packageName, int label) {
        int widthScreen = getResources().getDisplayMetrics().widthPixels;
        int size = (int) (7.7f * (widthScreen)/100);
        com.bumptech.glide.Glide.with(icon).load(resId)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .override(size, size)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(42*size/180))).into(icon);
        subtitleView.setText(packageName);
        titleView.setText(label);
    }

    public void showBitmap(Bitmap bitmapIcon, String name, int label) {
        // A null bitmap falls back to the default launcher icon through showIcon, so both header
        // texts are set on either path.
        if (bitmapIcon != null) {
            icon.setImageBitmap(bitmapIcon);
            subtitleView.setText(name);
            titleView.setText(label);
        } else {
            showIcon(R.drawable.ios_icon_app_launcher, name, label);
        }
    }

    public void setViewWidget(ItemCardView viewWidget) {
        this.viewWidget = viewWidget;
    }

    /**
     * Does nothing here; subclasses override it to push their edited state back into the bound
     * widget, which needs setViewWidget to have run.
     */
    public void reset() {
    }
}
