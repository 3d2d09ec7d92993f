/*
 * Builds a wallpaper preview card sized to half the shorter screen side. The card is a rounded
 * CardView holding a center-cropped background image, a ClockWidgetView, a row of color items and
 * an outline view on top. setItemSetting fills the card from an ios_ItemSetting in this order:
 * widget row, then clock, then a background taken from an image path or a color gradient, or
 * hidden. setBgWallpaper shows a given drawable or the default image instead. The two padding
 * methods add the same amount of space on the left or on the right.
 */
package app.picker2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBackground;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

import java.util.ArrayList;
import java.util.Iterator;

import ios.launcher.background.ClockWidgetView;

import app.prefs.LauncherUtils;

public class CompactWallpaperCardView extends RelativeLayout {
    public final ImageView background;
    public final ClockWidgetView itemInfo;
    public final ColorItemRow widgets;

    public CompactWallpaperCardView(Context context) {
        super(context);
        int cardWidth = LauncherUtils.getMinScreenDimension(getContext()) / 2;
        // The card margin is 5% of the shorter side, for example 54 pixels for 1080.
        int newLeft = (LauncherUtils.getMinScreenDimension(getContext()) * 5) / 100;
        CardView cardView = new CardView(context);
        cardView.setRadius(((float) cardWidth) / 7.0f);
        cardView.setCardElevation(((float) cardWidth) / 25.0f);
        // The height is the width times 195/96. For example, a 540-pixel card is 1096 pixels tall.
        LayoutParams layoutParams = new LayoutParams(cardWidth, (cardWidth * 195) / 96);
        layoutParams.setMargins(newLeft, newLeft, newLeft, newLeft);
        addView(cardView, layoutParams);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        cardView.addView(relativeLayout, -1, -1);
        this.background = new ImageView(context);
        this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        relativeLayout.addView(this.background, -1, -1);
        this.itemInfo = new ClockWidgetView(context);
        this.itemInfo.setId(544);
        relativeLayout.addView(this.itemInfo, -2);
        this.widgets = new ColorItemRow(context);
        this.widgets.setOrientation(0);
        this.widgets.setGravity(17);
        // The row is 23% of the card width high and starts 53.2% of the card width down. For a
        // 540-pixel card that is 124 pixels high, starting 287 pixels from the top.
        LayoutParams layoutParams2 = new LayoutParams(-1, (cardWidth * 23) / 100);
        layoutParams2.setMargins(0, (int) ((((float) cardWidth) * 53.2f) / 100.0f), 0, 0);
        relativeLayout.addView(this.widgets, layoutParams2);
        View view = new View(context);
        view.setBackground(LauncherUtils.strokeDrawable(((float) cardWidth) / 7.8f, -1));
        // This view is added last, so the outline draws above the image, the clock and the
        // widgets.
        relativeLayout.addView(view, -1, -1);
    }

    /**
     * The right padding is a quarter minus a twentieth of the shorter side, for example 270 − 54 =
     * 216 pixels for 1080.
     */
    public void applyEndPadding() {
        int minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());
        setPadding(0, 0, (minScreenDimension / 4) - (minScreenDimension / 20), 0);
    }

    /**
     * This is the same amount as applyEndPadding, applied on the left instead.
     */
    public void applyStartPadding() {
        int minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());
        setPadding((minScreenDimension / 4) - (minScreenDimension / 20), 0, 0, 0);
    }

    public void setBgWallpaper(Drawable drawable) {
        // The image is made visible first because setItemSetting may have hidden it (8 is GONE).
        this.background.setVisibility(0);
        if (drawable != null) {
            this.background.setImageDrawable(drawable);
        } else {
            // A null drawable falls back to the bundled default wallpaper.
            this.background.setImageResource(R.drawable.ios_im_bg_def);
        }
    }

    @SuppressLint({"WrongConstant"})
    public void setItemSetting(ios_ItemSetting setting) {
        // This uses the same formula as the constructor, so the widgets and clock scale with the
        // card.
        int cardWidth = LauncherUtils.getMinScreenDimension(getContext()) / 2;
        // The row is cleared first so repeated calls do not stack old items. A null or empty list
        // leaves the row empty.
        this.widgets.removeAllViews();
        ArrayList<Integer> listWidget = setting.getListWidget();
        if (listWidget != null && !listWidget.isEmpty()) {
            Iterator<Integer> it = listWidget.iterator();
            while (it.hasNext()) {
                this.widgets.addColorItem(it.next(), setting.getColor(), cardWidth);
            }
        }
        this.itemInfo.setVisibility(0);
        this.itemInfo.updateSetting(cardWidth, setting);
        ios_ItemBackground itemBackground = setting.getItemBackground();
        // Background order of preference: first the image path loaded by Glide, then a gradient
        // from arrColor. With neither, the image is hidden (GONE).
        if (itemBackground == null) {
            this.background.setVisibility(8);
        } else if (itemBackground.path == null || itemBackground.path.size() <= 0) {
            ArrayList<Integer> arrColor = itemBackground.arrColor;
            if (arrColor == null || arrColor.size() <= 0) {
                this.background.setVisibility(8);
                return;
            }
            this.background.setVisibility(0);
            this.background.setImageDrawable(LauncherUtils.gradientFromColors(itemBackground.arrColor, itemBackground.radian, itemBackground.angle));
        } else {
            this.background.setVisibility(0);
            Glide.with(getContext()).load(itemBackground.path.get(0)).into(this.background);
        }
    }
}
