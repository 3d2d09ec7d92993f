/*
 * Drives four clock-style widgets through the launcher the way a user would, then checks what they
 * draw and what survives a restart. Most tests place a widget from the gallery, open its editor,
 * work the editor's views or dialogs, and commit. Persistence checks then call restart() and read
 * the item back by its label. Drawing checks compare bitmaps with sameAs, so they only show
 * whether two drawings differ, except the countdown test, which records the strings passed to
 * drawText. The day-counter test changes the JVM default time zone and restores it in a finally
 * block.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.icon.LauncherItemView;
import app.picker.ClockSearchView;
import app.prefs.SettingsPrefs;
import app.widget.card.WidgetExpandOverlay;
import app.widget.dayaccount.DayCounterRenderer;
import app.widget3.WidgetEditor;
import dialogs.RenameDialog;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import widgetrender.CountdownWidgetRenderer;
import zenvebex.render.WidgetPainter;

/** The world clock's city, the colour clock's weather place, the day counter's title and the countdown's icon. */
public class ClockWidgetsTest extends WidgetTestBase {

    @Test
    public void worldClockCityPickedFromTheZoneListIsKeptAfterARestart() throws Exception {
        LauncherItemView placed = addFromGallery("Clock");
        edit(placed);
        // The zone row is found by its visible text, built as the widget's current first zone's
        // short name, a comma and a space, then its country.
        AppRunner.find(home.getRlAll(), ((ios_ios_ItemWidgetClockIos) placed.getApps()).getFirstZone().shortname + ", "
                + ((ios_ios_ItemWidgetClockIos) placed.getApps()).getFirstZone().nameCountry).performClick();
        // The waits let each overlay open and lay out before overlay() or find() looks it up.
        AppRunner.settle(1500);
        ClockSearchView zones = overlay(ClockSearchView.class);
        // Typing filters the zone list; the 500 ms wait lets the filtered rows exist before the
        // Tokyo row is searched for.
        zones.searchInput.setText("tokyo");
        AppRunner.settle(500);
        AppRunner.find(zones, "Tokyo, Japan").performClick();
        AppRunner.settle(1000);
        // Clicking the expand overlay ends the edit, and the zone is asserted only after it.
        overlay(WidgetExpandOverlay.class).performClick();
        AppRunner.settle(1000);
        assertEquals("Asia/Tokyo", ((ios_ios_ItemWidgetClockIos) placed.getApps()).getFirstZone().name);

        // restart() rebuilds the home from storage, so the second check reads a freshly loaded
        // item rather than the old view.
        restart();
        assertEquals("Asia/Tokyo", ((ios_ios_ItemWidgetClockIos) item("Clock").getApps()).getFirstZone().name);
    }

    /**
     * The weather is saved before rendering because the painter is given only the item and size,
     * so each comparison depends on what was stored just before it.
     */
    private Bitmap drawnWith(ItemWeather weather, ios_ios_ItemWidgetColorClockIos item, int size) {
        SettingsPrefs.saveWeather(app, weather);
        return WidgetPainter.renderWidgetAuto(app, size, item);
    }

    /** Each stored value (place, next hour's description and temperature, today's max/min, icon) changes what is drawn. */
    @Test
    public void colourClockDrawsThePlaceAndWeatherOfTheStoredWeather() throws Exception {
        // Permissions and a clear-sky weather are in place before the widget is placed, the same
        // baseline the loop redraws.
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        SettingsPrefs.saveWeather(app, WeatherWidgetTest.weather(800, "01d", "clear sky"));
        LauncherItemView placed = addFromGallery("Color Clock");
        ios_ios_ItemWidgetColorClockIos item = (ios_ios_ItemWidgetColorClockIos) placed.getApps();
        ItemWeather lisbon = WeatherWidgetTest.weather(800, "01d", "clear sky");
        // This weather differs from the baseline only in its timezone field, so a changed bitmap
        // shows the place is drawn.
        lisbon.setTimezone("Lisbon");
        // Every check runs at sizes 8 and 16, so a field missing from either layout fails.
        for (int size : new int[] {8, 16}) {
            // The baseline is redrawn on each pass because the previous comparison left a
            // different weather stored.
            Bitmap hanoi = drawnWith(WeatherWidgetTest.weather(800, "01d", "clear sky"), item, size);
            assertFalse("the place", hanoi.sameAs(drawnWith(lisbon, item, size)));
            assertFalse("the description", hanoi.sameAs(drawnWith(WeatherWidgetTest.weather(800, "01d", "few clouds"), item, size)));
            // Only the first argument changes, 800 to 500; the assertion message ties that change
            // to the temperatures.
            assertFalse("the temperatures", hanoi.sameAs(drawnWith(WeatherWidgetTest.weather(500, "01d", "clear sky"), item, size)));
            assertFalse("the icon", hanoi.sameAs(drawnWith(WeatherWidgetTest.weather(800, "10d", "clear sky"), item, size)));
        }
    }

    @Test
    public void dayCounterTitleRenamedInItsSheetIsDrawnAndKept() throws Exception {
        LauncherItemView placed = addFromGallery("Day Counter");
        // The icon is captured before editing so the redraw after the commit can be compared with
        // it.
        Bitmap before = image(placed.icon);
        edit(placed);
        WidgetEditor editor = overlay(WidgetEditor.class);
        // The view with id 5444 opens the rename dialog, which the next line takes as the newest
        // dialog shown.
        editor.findViewById(5444).performClick();
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        // The dialog's texts are gathered from its decor view, and the first must begin with the
        // day_counter string.
        assertTrue("the rename dialog is not titled for the day counter",
                AppRunner.texts(rename.getWindow().getDecorView(), new StringBuilder()).toString().startsWith(app.getString(R.string.day_counter)));
        rename.inputRn.setText("Wedding");
        // The view with id 123 confirms the new name, and the wait lets it reach the editor before
        // the editor's button commits.
        rename.findViewById(123).performClick();
        AppRunner.settle(500);
        editor.editButton.performClick();
        AppRunner.settle(1500);
        assertFalse(image(placed.icon).sameAs(before));

        restart();
        // After the restart the title is read from the reloaded item's content, not from the
        // drawing.
        assertEquals("Wedding", ((ios_ios_ItemWidgetDayCounterIos) item("Day Counter").getApps()).getContent());
    }

    @Test
    public void countdownIconPickedFromTheIconSetIsKept() throws Exception {
        LauncherItemView placed = addFromGallery("Countdown");
        edit(placed);
        WidgetEditor editor = overlay(WidgetEditor.class);
        AppRunner.find(editor, "Icon").performClick();
        AppRunner.settle(1000);
        RecyclerView icons = editor.recyclerView;
        // The icon list must hold five entries; the second row (child 1) is then picked through
        // its v_color image.
        assertEquals("the icon set asset is not listed", 5, icons.getAdapter().getItemCount());
        ((ImageView) icons.getChildAt(1).findViewById(R.id.v_color)).performClick();
        editor.editButton.performClick();
        AppRunner.settle(1500);

        restart();
        // Only the start of the first icon's path is compared, which is enough to tell the picked
        // icon reached storage and came back.
        assertTrue(((ios_ios_ItemWidgetCountdownIos) item("Countdown").getApps()).getIcons().get(0).path.startsWith("M12 2L14.9"));
    }

    @Test
    public void dayCounterStartedTodayReadsNoTimeElapsedWestOfUtc() throws Exception {
        // The current default is saved so the finally block can restore it; otherwise later tests
        // in the same JVM would run at GMT-05:00.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-05:00"));
        try {
            LauncherItemView placed = addFromGallery("Day Counter");
            edit(placed);
            WidgetEditor editor = overlay(WidgetEditor.class);
            // the pickers offer today and the time now
            editor.findViewById(5445).performClick();
            AppRunner.settle(500);
            // The pickers are fragments found by tag; the time picker is looked up only after the
            // date is confirmed and 1000 ms have passed.
            FragmentManager fragments = controller.get().getSupportFragmentManager();
            AppRunner.find(fragments.findFragmentByTag("Datepickerdialog").getView(), "mdtp_ok").performClick();
            AppRunner.settle(1000);
            AppRunner.find(fragments.findFragmentByTag("Timepickerdialog").getView(), "mdtp_ok").performClick();
            AppRunner.settle(500);
            // the years, months and days style
            AppRunner.find(editor, app.getString(R.string.setting_style_option)).performClick();
            AppRunner.settle(1000);
            // The third style row (child 2) is picked, which the assertion below reads back as
            // style 2.
            editor.recyclerView.getChildAt(2).findViewById(R.id.im_clock_style).performClick();
            editor.editButton.performClick();
            AppRunner.settle(1500);
            ios_ios_ItemWidgetDayCounterIos kept = (ios_ios_ItemWidgetDayCounterIos) placed.getApps();
            assertEquals(2, kept.getStyle());

            // in UTC a start today reads 0 years, 0 months, 0 days: so must it here
            Bitmap west = image(placed.icon);
            // The reference is drawn after switching to UTC, so the icon drawn at GMT-05:00 must
            // equal what the same stored start gives in UTC.
            TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
            assertTrue("the elapsed time drawn west of UTC differs from none",
                    west.sameAs(DayCounterRenderer.renderWidgetBitmap(app, kept.getSizeView() == 8 ? 8 : 4, kept)));
        } finally {
            // Restored even when an assertion fails, since the default zone is global.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void countdownFourYearsAheadCountsTheLeapDayInItsYears() throws Exception {
        // The time is set on the item directly, with no editor involved.
        ios_ios_ItemWidgetCountdownIos countdown = (ios_ios_ItemWidgetCountdownIos) addFromGallery("Countdown").getApps();
        // four 365-day blocks and 90 minutes ahead: four years from 1 January hold a leap day, so this is 3 Y 11 M 30 D
        countdown.setTime(System.currentTimeMillis() + 1460 * 86400000L + 90 * 60000L);
        List<String> drawn = new ArrayList<>();
        // The anonymous Canvas records each string handed to drawText instead of drawing it; the
        // 800 × 800 bitmap only backs the other calls.
        CountdownWidgetRenderer.drawDateUnitsLayout(app, new Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        }, new Paint(), 4, countdown);
        // The first recorded string is skipped; the next six must read 03 Y 11 M 30 D, and the
        // full list is the failure message.
        assertEquals(drawn.toString(), Arrays.asList("03", "Y", "11", "M", "30", "D"), drawn.subList(1, 7));
    }
}
