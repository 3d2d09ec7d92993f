/*
 * Builds the calendar preview sheet. The base container first creates the panel and its three
 * preview cards. This constructor then sets the title, the icon and the fixed texts, creates a 2x2
 * calendar widget item with its colours, and loads today's events once. Each card gets its own
 * bitmap from CalendarWidgetRenderer: the date drawing goes on card 0, the month drawing on card 1
 * and the agenda drawing on card 2. refreshWidgets redraws all three bitmaps from the stored
 * events and item; it does not reload the events.
 */
package app.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;

import java.util.ArrayList;

import app.calendar.widget.CalendarWidgetRenderer;
import app.prefs.LauncherUtils;
import app.widget.container.WidgetContainer;

public class CalendarWidget extends WidgetContainer {
    public final ImageView middleImage;
    public final ImageView leftImage;
    public final ImageView rightImage;
    /**
     * Filled once in the constructor and reused by every redraw. If loading throws, the catch
     * substitutes an empty list, so the draw calls still receive a list.
     */
    public ArrayList<ItemEvent> events;


    public CalendarWidget(Context context) {
        super(context);
        setTitle(getResources().getString(R.string.calendar), R.drawable.ios_sel_add_widget_red);
        appIcon.setImageBitmap(LauncherUtils.makeDayIcon(context, 150));
        // Each array has a single entry, so refreshText shows the same title and subtitle on every
        // page.
        setTextIds(
                new int[]{R.string.title_calendar},
                new int[]{R.string.content_calendar}
        );
        // Created as 2x2, the same span that showPage assigns to page 0, which is the page the
        // sheet opens on. It is stored in widgetItem, the item that the add and settings buttons
        // pass on.
        ios_ios_ItemWidgetCalendarIos ItemWidgetClock = new ios_ios_ItemWidgetCalendarIos(2, 2, getContext().getString(R.string.calendar));
        widgetItem = ItemWidgetClock;
        ItemWidgetClock.setFontName("IOS_1.otf");

        ItemWidgetClock.setPrimaryColor(0xffffffff);
        ItemWidgetClock.setSecondaryColor(0xffffffff);
        ItemWidgetClock.setTertiaryColor(0xffffffff);
        ItemWidgetClock.setOtherColor(0xff000000);
        ItemWidgetClock.setTodayColor(Color.parseColor("#ea4e3d"));

        // Any exception from the loader is swallowed here, so construction never fails because
        // events could not be read.
        try {
            events = CalendarWidgetRenderer.loadTodayEvents(context);
        } catch (Exception ex) {
            events = new ArrayList<>();
        }

        // In the default layout, card 0 is the small square card, card 1 the wide short card and
        // card 2 the large square card.
        leftImage = new ImageView(context);
        leftImage.setImageBitmap(CalendarWidgetRenderer.drawDateWidget(context, events, ItemWidgetClock));
        getCard(0).addView(leftImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        middleImage = new ImageView(context);
        middleImage.setImageBitmap(CalendarWidgetRenderer.drawMonthWidget(context, events, ItemWidgetClock));
        getCard(1).addView(middleImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        rightImage = new ImageView(context);
        rightImage.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(context, events, ItemWidgetClock));
        getCard(2).addView(rightImage, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }


    /**
     * Redraws every card with the events loaded at construction. The cast requires widgetItem to
     * still hold the calendar item created in the constructor.
     */
    @Override
    public void refreshWidgets() {
        leftImage.setImageBitmap(CalendarWidgetRenderer.drawDateWidget(getContext(),
                events, (ios_ios_ItemWidgetCalendarIos) widgetItem));
        middleImage.setImageBitmap(CalendarWidgetRenderer.drawMonthWidget(getContext(),
                events, (ios_ios_ItemWidgetCalendarIos) widgetItem));
        rightImage.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(getContext(),
                events, (ios_ios_ItemWidgetCalendarIos) widgetItem));
    }

}
