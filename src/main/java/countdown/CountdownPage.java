/*
 * Builds the countdown widget's preview page. The constructor sets up a countdown item counting to
 * the next New Year, stores it as the container's widgetItem, and puts one full-size image view on
 * each of cards 0 to 2. refreshWidgets then draws that item with CountdownWidgetRenderer into the
 * three views. refreshWidgets casts widgetItem to the countdown item, so widgetItem must still
 * hold that type whenever it is called.
 */
package countdown;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import app.widget.container.WidgetContainer;
import widgetrender.CountdownWidgetRenderer;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;

import java.util.Calendar;

/**
 * Countdown preview, laid out like the day counter: the first and last cards share the square
 * bitmap, the middle card shows the wide one (size 8).
 */
public class CountdownPage extends WidgetContainer {

    /**
     * Created once in the constructor; refreshWidgets only swaps the bitmaps they show.
     */
    public final ImageView imageTop, imageMiddle, imageBottom;

    public CountdownPage(Context context) {
        super(context);

        setTitle(getResources().getString(R.string.countdown), R.drawable.ios_sel_add_widget_day_counter);
        appIcon.setImageResource(R.drawable.ios_icon_app_launcher);

        setTextIds(new int[]{R.string.countdown}, new int[]{R.string.countdown_content});

        ios_ios_ItemWidgetCountdownIos countdownItem = new ios_ios_ItemWidgetCountdownIos(2, 2, context.getString(R.string.countdown));
        // Assigned before refreshWidgets runs, because that method reads the item back from
        // widgetItem rather than from this local.
        widgetItem = countdownItem;
        countdownItem.setFontName("IOS_2.ttf");
        countdownItem.setPrimaryColor(Color.parseColor("#fe5f75"));
        countdownItem.setSecondaryColor(Color.WHITE);
        countdownItem.setTertiaryColor(Color.parseColor("#fc9842"));
        countdownItem.setTextColor(Color.WHITE);
        countdownItem.setContent(context.getString(R.string.countdown));

        // Counts down to midnight of the next 1 January.
        Calendar calendar = Calendar.getInstance();
        // This six-argument set leaves the milliseconds from getInstance untouched, so the next
        // line clears them to land exactly on midnight.
        calendar.set(calendar.get(Calendar.YEAR) + 1, Calendar.JANUARY, 1, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The fields were set in the device's default time zone, so the stored epoch millis are
        // local midnight.
        countdownItem.setTime(calendar.getTimeInMillis());

        // The image views must exist before refreshWidgets() below, which writes into all three.
        imageTop = new ImageView(context);
        imageTop.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // -1 is MATCH_PARENT for both width and height, so each image fills its card.
        getCard(0).addView(imageTop, -1, -1);
        imageMiddle = new ImageView(context);
        imageMiddle.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(1).addView(imageMiddle, -1, -1);
        imageBottom = new ImageView(context);
        imageBottom.setScaleType(ImageView.ScaleType.CENTER_CROP);
        getCard(2).addView(imageBottom, -1, -1);

        refreshWidgets();
    }

    @Override
    public void refreshWidgets() {
        // One size-16 render feeds both the top and bottom views, so only two renders run per
        // refresh.
        Bitmap bitmapTop = CountdownWidgetRenderer.renderWidget(getContext(), 16, (ios_ios_ItemWidgetCountdownIos) widgetItem);
        imageTop.setImageBitmap(bitmapTop);
        imageBottom.setImageBitmap(bitmapTop);
        Bitmap bitmapMiddle = CountdownWidgetRenderer.renderWidget(getContext(), 8, (ios_ios_ItemWidgetCountdownIos) widgetItem);
        imageMiddle.setImageBitmap(bitmapMiddle);
    }
}
