/*
 * Builds the add-widget page for the colour clock. One ios_ios_ItemWidgetColorClockIos is given
 * fixed fonts and colours in the constructor. WidgetPainter renders it into an ImageView on each
 * of the three cards, and refreshWidgets redraws all three from the item's current state.
 */
package colorclock;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import app.widget.container.WidgetContainer;
import zenvebex.render.WidgetPainter;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;

/**
 * Colour clock preview: page 0 and page 2 show the square layout, page 1 the short wide one (size
 * 8), as PreviewItemView draws them once placed.
 */
public class ColorClockPage extends WidgetContainer {
    public final ImageView leftImage;
    public final ImageView middleImage;
    public final ImageView rightImage;

    public ColorClockPage(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.color_clock), R.drawable.ios_sel_add_widget_color_clock);
        appIcon.setImageResource(R.drawable.ios_im_title_color_clock);
        setTextIds(new int[]{R.string.color_clock}, new int[]{R.string.color_clock_content});

        // The item starts with style 7, the clock with the stored weather.
        ios_ios_ItemWidgetColorClockIos colorClockItem = new ios_ios_ItemWidgetColorClockIos(2, 2, context.getString(R.string.color_clock));
        // refreshWidgets casts widgetItem back to this type, so the field must hold this colour
        // clock item.
        widgetItem = colorClockItem;
        colorClockItem.setFontName("IOS_1.otf");
        colorClockItem.setSecondaryFontName("IOS_2.ttf");
        colorClockItem.setPrimaryColor(Color.parseColor("#6CC6F3"));
        colorClockItem.setSecondaryColor(Color.WHITE);
        colorClockItem.setTertiaryColor(Color.parseColor("#F29BF5"));
        colorClockItem.setTextColor(Color.WHITE);

        // Each card gets one full-size image; the bitmaps themselves come from refreshWidgets.
        leftImage = new ImageView(context);
        getCard(0).addView(leftImage, -1, -1);
        middleImage = new ImageView(context);
        getCard(1).addView(middleImage, -1, -1);
        rightImage = new ImageView(context);
        getCard(2).addView(rightImage, -1, -1);
        // Runs last because it reads both the configured item and the three views assigned above.
        refreshWidgets();
    }

    @Override
    public void refreshWidgets() {
        // Each call renders all three bitmaps anew, so edits to the item show only after it runs.
        // The second argument differs per card and is passed straight to WidgetPainter.
        ios_ios_ItemWidgetColorClockIos colorClockItem = (ios_ios_ItemWidgetColorClockIos) widgetItem;
        leftImage.setImageBitmap(WidgetPainter.renderWidgetAuto(getContext(), 4, colorClockItem));
        middleImage.setImageBitmap(WidgetPainter.renderWidgetAuto(getContext(), 8, colorClockItem));
        rightImage.setImageBitmap(WidgetPainter.renderWidgetAuto(getContext(), 16, colorClockItem));
    }
}
