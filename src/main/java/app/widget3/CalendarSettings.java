/*
 * Edits a calendar widget with tabs for background color, today color, other color and font.
 * Today's events load once on the first redraw and are reused for every later preview, and the
 * widget's size picks which renderer draws the bitmap. setItem edits the passed widget in place,
 * while setAppInfo builds a new one from the card's apps object; both redraw and open the
 * background tab. When a card view is attached, dismiss passes the edits to the item's copyFrom
 * and refreshes the card preview.
 */
package app.widget3;

import android.content.Context;

import app.calendar.widget.CalendarWidgetRenderer;
import app.launcher.icon.ItemCardView;
import app.launcher.icon.PreviewItemView;
import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemBg;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCalendarIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item.ItemEvent;

import java.io.File;
import java.util.ArrayList;

public class CalendarSettings extends WidgetEditor {
    public ios_ios_ItemWidgetCalendarIos calendarWidget;
    /**
     * Cached events for the preview; null until the first refreshPreview loads them, and never
     * reloaded in this class after that.
     */
    public ArrayList<ItemEvent> events;

    public CalendarSettings(Context context) {
        super(context);
        iconView.setImageBitmap(LauncherUtils.makeDayIcon(context, 150));
        titleView.setText(R.string.calendar);
        editButton.setBackgroundResource(R.drawable.ios_sel_add_widget_red);
        setTextToTab(new int[]{R.string.bg_color, R.string.today, R.string.other, R.string.font});
    }

    /**
     * Deletes path if present; it runs off the UI thread after a background image is replaced.
     */
    public static void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(widgetInfo != null) {
            ((ios_ios_ItemWidgetCalendarIos) widgetItem).copyFrom(calendarWidget);
            ((PreviewItemView)widgetInfo).refreshPreview();
        }
    }

    @Override
    public void onBgColorPicked(int id, ios_ItemBg bg) {
        super.onBgColorPicked(id, bg);
        // A null pick changes nothing and skips the redraw.
        if(bg == null) return;
        if(tabId == R.string.bg_color) {
            // The old path is kept in a final local before being cleared, so the thread deletes
            // the file that was replaced.
            final String image = calendarWidget.getBackgroundImage();
            if (image != null && !image.isEmpty()) {
                calendarWidget.setBackgroundImage("");
                // Remove the replaced background image off the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CalendarSettings.deleteFile(image);
                    }
                }).start();
            }
            // A picked image is stored; without one, the pick's three default colors become the
            // widget colors.
            if(bg.getImage() != null && !bg.getImage().isEmpty()) {
                calendarWidget.setBackgroundImage(bg.getImage());
            } else {
                calendarWidget.setPrimaryColor(bg.getItemColorDefault().cS);
                calendarWidget.setSecondaryColor(bg.getItemColorDefault().cC);
                calendarWidget.setTertiaryColor(bg.getItemColorDefault().cE);
            }
        } else if(tabId == R.string.today) {
            // The today and other tabs each use only the first default color of the pick.
            calendarWidget.setTodayColor(bg.getItemColorDefault().cS);
        } else if(tabId == R.string.other) {
            calendarWidget.setOtherColor(bg.getItemColorDefault().cS);
        }
        refreshPreview();
    }

    @Override
    public void onFontPicked(String fontName) {
        super.onFontPicked(fontName);
        // The font applies regardless of the active tab.
        calendarWidget.setFontName(fontName);
        refreshPreview();
    }

    @Override
    public void setItem(ios_ItemWidgetIos item) {
        super.setItem(item);
        // The item itself is the edit target, so changes reach it directly.
        calendarWidget = (ios_ios_ItemWidgetCalendarIos) item;
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    @Override
    public void setAppInfo(ItemCardView info) {
        super.setAppInfo(info);
        calendarWidget = new ios_ios_ItemWidgetCalendarIos((ios_ios_ItemWidgetCalendarIos) info.getApps());
        refreshPreview();
        onTabSelected(R.string.bg_color);
    }

    public final void refreshPreview() {
        if(events == null) {
            events = CalendarWidgetRenderer.loadTodayEvents(getContext());
        }
        final int size = calendarWidget.getSizeView();
        // Size 4 draws the date layout, size 8 the month layout, and any other size, for example
        // 2, falls through to the agenda layout.
        if(size == 4) {
            previewImage.setImageBitmap(CalendarWidgetRenderer.drawDateWidget(getContext(), events, calendarWidget));
        } else if(size == 8) {
            previewImage.setImageBitmap(CalendarWidgetRenderer.drawMonthWidget(getContext(), events, calendarWidget));
        } else {
            previewImage.setImageBitmap(CalendarWidgetRenderer.drawAgendaWidget(getContext(), events, calendarWidget));
        }
    }
}
