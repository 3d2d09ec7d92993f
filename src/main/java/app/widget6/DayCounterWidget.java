/*
 * Builds a preview of a day counter widget. The constructor creates a default item with a fixed
 * font, colors, text and start time, and gives each of three cards an image view. refreshWidgets
 * renders the item to bitmaps through DayCounterRenderer, so it must run after the image views
 * exist. It renders size code 16 for the top and bottom cards and size code 8 for the middle card.
 */
package app.widget6;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import app.widget.container.WidgetContainer;
import app.widget.dayaccount.DayCounterRenderer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;

import java.util.Calendar;

public class DayCounterWidget extends WidgetContainer {

    public final ImageView imageTop, imageMiddle, imageBottom;

    public DayCounterWidget(Context context) {
        super(context);

        setTitle(getResources().getString(R.string.day_counter), R.drawable.ios_sel_add_widget_day_counter);
        appIcon.setImageResource(R.drawable.ios_icon_app_launcher);

        setTextIds(new int[]{R.string.day_counter}, new int[]{R.string.day_counter_content});

        ios_ios_ItemWidgetDayCounterIos dayCounterItem = new ios_ios_ItemWidgetDayCounterIos(2, 2, context.getString(R.string.day_counter));
        widgetItem = dayCounterItem;
        dayCounterItem.setFontName("IOS_2.ttf");
        ((ios_ios_ItemWidgetDayCounterIos) widgetItem).setPrimaryColor(Color.parseColor("#067d68"));
        ((ios_ios_ItemWidgetDayCounterIos) widgetItem).setSecondaryColor(Color.WHITE);
        ((ios_ios_ItemWidgetDayCounterIos) widgetItem).setTertiaryColor(Color.parseColor("#50d5b7"));
        ((ios_ios_ItemWidgetDayCounterIos) widgetItem).setTextColor(Color.WHITE);
        ((ios_ios_ItemWidgetDayCounterIos) widgetItem).setContent(context.getString(R.string.day_counter));

        Calendar calendar = Calendar.getInstance();
        // Calendar months count from zero, so 9 is October. The start is October 30 of the
        // previous year at midnight; seconds and milliseconds keep their current values.
        calendar.set(calendar.get(Calendar.YEAR) - 1, 9, 30, 0, 0);
        ((ios_ios_ItemWidgetDayCounterIos) widgetItem).setTime(calendar.getTimeInMillis());

        imageTop = new ImageView(context);
        imageTop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(0).addView(imageTop, -1, -1);
        imageMiddle = new ImageView(context);
        imageMiddle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(1).addView(imageMiddle, -1, -1);
        imageBottom = new ImageView(context);
        imageBottom.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(2).addView(imageBottom, -1, -1);

        // The first render happens here, once all three image views are in their cards.
        refreshWidgets();
    }

    @Override
    public void refreshWidgets() {
        // The top and bottom cards share one bitmap rendered with size code 16. The middle card
        // gets its own bitmap with size code 8.
        Bitmap bitmapTop = DayCounterRenderer.renderWidgetBitmap(getContext(), 16, (ios_ios_ItemWidgetDayCounterIos) widgetItem);
        imageTop.setImageBitmap(bitmapTop);
        imageBottom.setImageBitmap(bitmapTop);
        Bitmap bitmapMiddle = DayCounterRenderer.renderWidgetBitmap(getContext(), 8, (ios_ios_ItemWidgetDayCounterIos) widgetItem);
        imageMiddle.setImageBitmap(bitmapMiddle);
    }
}
