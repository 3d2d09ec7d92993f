/*
 * Builds a wallpaper preview card one third of the shorter screen side wide. The card is a rounded
 * CardView whose content layout holds a center-cropped background, a ClockWidgetView with id 544,
 * and a ColorItemRow. setItemSetting fills these from an ios_ItemSetting: widgets first, then the
 * clock, then a background from an image path or a color gradient, or hidden. setBgWallpaper shows
 * a given drawable or the default image. addDeleteButton places a delete icon in content, anchored
 * to the clock's bottom edge.
 */
package app.picker2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.applovin.impl.adview.RelativeParams;
import com.bumptech.glide.Glide;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBackground;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

import java.util.ArrayList;
import java.util.Iterator;

import ios.launcher.background.ClockWidgetView;

import app.prefs.LauncherUtils;

public class WallpaperCardView extends RelativeLayout {
    public final ImageView background;
    public final ClockWidgetView itemInfo;
    public final RelativeLayout content;
    public final ColorItemRow widgets;

    public WallpaperCardView(Context context) {
        super(context);
        // For 1080 the card is 360 pixels wide and 731 tall, with 32-pixel margins.
        int cardWidth = LauncherUtils.getMinScreenDimension(getContext()) / 3;
        int newLeft = (LauncherUtils.getMinScreenDimension(getContext()) * 3) / 100;
        CardView cardView = new CardView(context);
        cardView.setRadius(((float) cardWidth) / 7.0f);
        cardView.setCardElevation(((float) cardWidth) / 25.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(cardWidth, (cardWidth * 195) / 96);
        layoutParams.setMargins(newLeft, newLeft, newLeft, newLeft);
        addView(cardView, layoutParams);
        // Kept as a field so addDeleteButton can add to it later.
        this.content = new RelativeLayout(context);
        cardView.addView(this.content, -1, -1);
        this.background = new ImageView(context);
        this.background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.content.addView(this.background, -1, -1);
        this.itemInfo = new ClockWidgetView(context);
        // The id lets addDeleteButton align to this view's bottom edge.
        this.itemInfo.setId(544);
        this.content.addView(this.itemInfo, -2);
        this.widgets = new ColorItemRow(context);
        this.widgets.setOrientation(0);
        this.widgets.setGravity(17);
        // For a 360-pixel card the row is 82 pixels high and starts 191 pixels down.
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, (cardWidth * 23) / 100);
        layoutParams2.setMargins(0, (int) ((((float) cardWidth) * 53.2f) / 100.0f), 0, 0);
        this.content.addView(this.widgets, layoutParams2);
    }

    /**
     * Adds a square button 9% of the shorter side (97 pixels for 1080), centered horizontally,
     * aligned to the clock's bottom (rule 8) and raised by a third of its size. Each call adds a
     * new button and returns it to the caller.
     */
    public ImageView addDeleteButton(View.OnClickListener onClickListener) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.ios_ic_delete_wallpaper);
        imageView.setOnClickListener(onClickListener);
        int newLeft = (LauncherUtils.getMinScreenDimension(getContext()) * 9) / 100;
        LayoutParams layoutParams = RelativeParams.withRule(newLeft, newLeft, RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(8, this.itemInfo.getId());
        layoutParams.setMargins(0, 0, 0, newLeft / 3);
        this.content.addView(imageView, layoutParams);
        return imageView;
    }

    public void applyStartPadding() {
        // Left padding only, 3% of the shorter side, the same as the card margin.
        int minScreenDimension = (LauncherUtils.getMinScreenDimension(getContext()) * 3) / 100;
        setPadding(minScreenDimension, 0, 0, 0);
    }

    public void setBgWallpaper(Drawable drawable) {
        // The image is made visible first because setItemSetting may have hidden it.
        this.background.setVisibility(0);
        if (drawable != null) {
            this.background.setImageDrawable(drawable);
        } else {
            this.background.setImageResource(R.drawable.ios_im_bg_def);
        }
    }

    public void setItemSetting(ios_ItemSetting setting) {
        // This uses the same formula as the constructor, so the widgets and clock scale with the
        // card.
        int cardWidth = LauncherUtils.getMinScreenDimension(getContext()) / 3;
        // The row is cleared first so repeated calls do not stack old items.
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
