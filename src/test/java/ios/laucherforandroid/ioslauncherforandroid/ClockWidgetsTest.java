package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;
import app.launcher.icon.LauncherItemView;
import app.picker.ClockSearchView;
import app.prefs.SettingsPrefs;
import app.widget.card.WidgetExpandOverlay;
import app.widget3.WidgetEditor;
import dialogs.RenameDialog;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetColorClockIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetCountdownIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetDayCounterIos;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import zenvebex.render.WidgetPainter;

/** The world clock's city, the colour clock's weather place, the day counter's title and the countdown's icon. */
public class ClockWidgetsTest extends WidgetTestBase {

    @Test
    public void worldClockCityPickedFromTheZoneListIsKeptAfterARestart() throws Exception {
        LauncherItemView placed = addFromGallery("Clock");
        edit(placed);
        AppRunner.find(home.getRlAll(), ((ios_ios_ItemWidgetClockIos) placed.getApps()).getFirstZone().shortname + ", "
                + ((ios_ios_ItemWidgetClockIos) placed.getApps()).getFirstZone().nameCountry).performClick();
        AppRunner.settle(1500);
        ClockSearchView zones = overlay(ClockSearchView.class);
        zones.searchInput.setText("tokyo");
        AppRunner.settle(500);
        AppRunner.find(zones, "Tokyo, Japan").performClick();
        AppRunner.settle(1000);
        overlay(WidgetExpandOverlay.class).performClick();
        AppRunner.settle(1000);
        assertEquals("Asia/Tokyo", ((ios_ios_ItemWidgetClockIos) placed.getApps()).getFirstZone().name);

        restart();
        assertEquals("Asia/Tokyo", ((ios_ios_ItemWidgetClockIos) item("Clock").getApps()).getFirstZone().name);
    }

    private Bitmap drawnWith(ItemWeather weather, ios_ios_ItemWidgetColorClockIos item, int size) {
        SettingsPrefs.saveWeather(app, weather);
        return WidgetPainter.renderWidgetAuto(app, size, item);
    }

    /** Each stored value (place, next hour's description and temperature, today's max/min, icon) changes what is drawn. */
    @Test
    public void colourClockDrawsThePlaceAndWeatherOfTheStoredWeather() throws Exception {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        SettingsPrefs.saveWeather(app, WeatherWidgetTest.weather(800, "01d", "clear sky"));
        LauncherItemView placed = addFromGallery("Color Clock");
        ios_ios_ItemWidgetColorClockIos item = (ios_ios_ItemWidgetColorClockIos) placed.getApps();
        ItemWeather lisbon = WeatherWidgetTest.weather(800, "01d", "clear sky");
        lisbon.setTimezone("Lisbon");
        for (int size : new int[] {8, 16}) {
            Bitmap hanoi = drawnWith(WeatherWidgetTest.weather(800, "01d", "clear sky"), item, size);
            assertFalse("the place", hanoi.sameAs(drawnWith(lisbon, item, size)));
            assertFalse("the description", hanoi.sameAs(drawnWith(WeatherWidgetTest.weather(800, "01d", "few clouds"), item, size)));
            assertFalse("the temperatures", hanoi.sameAs(drawnWith(WeatherWidgetTest.weather(500, "01d", "clear sky"), item, size)));
            assertFalse("the icon", hanoi.sameAs(drawnWith(WeatherWidgetTest.weather(800, "10d", "clear sky"), item, size)));
        }
    }

    @Test
    public void dayCounterTitleRenamedInItsSheetIsDrawnAndKept() throws Exception {
        LauncherItemView placed = addFromGallery("Day Counter");
        Bitmap before = image(placed.icon);
        edit(placed);
        WidgetEditor editor = overlay(WidgetEditor.class);
        editor.findViewById(5444).performClick();
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        assertTrue("the rename dialog is not titled for the day counter",
                AppRunner.texts(rename.getWindow().getDecorView(), new StringBuilder()).toString().startsWith(app.getString(R.string.day_counter)));
        rename.inputRn.setText("Wedding");
        rename.findViewById(123).performClick();
        AppRunner.settle(500);
        editor.editButton.performClick();
        AppRunner.settle(1500);
        assertFalse(image(placed.icon).sameAs(before));

        restart();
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
        assertEquals("the icon set asset is not listed", 5, icons.getAdapter().getItemCount());
        ((ImageView) icons.getChildAt(1).findViewById(R.id.v_color)).performClick();
        editor.editButton.performClick();
        AppRunner.settle(1500);

        restart();
        assertTrue(((ios_ios_ItemWidgetCountdownIos) item("Countdown").getApps()).getIcons().get(0).path.startsWith("M12 2L14.9"));
    }
}
