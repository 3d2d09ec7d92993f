/*
 * Tests of the built-in weather widget. It is fed either from a weather object stored through
 * SettingsPrefs or, with none stored, from a fetch that ends in an error dialog. The @Before step
 * grants both location permissions and gives the GPS provider a last known location. weather()
 * builds an ItemWeather by parsing JSON with Gson, so its keys must match the fields ItemWeather
 * deserialises. The tests check the backdrop's particle effect for each condition, a partial
 * update during a fade, six hour columns at the large size, and the error path.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import app.launcher.icon.BackgroundItemView;
import app.prefs.SettingsPrefs;
import app.widget.container.WidgetContainer;
import com.google.gson.Gson;
import ios.laucherforandroid.ioslauncherforandroid.widget.W_weather.item.ItemWeather;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import weather.effect.RainEffect;
import weather.effect.SunWithClouds;
import weather2.WeatherView;

/** The weather widget: drawn from the weather stored in SettingsPrefs, or the fetch that ends in the app's error message. */
public class WeatherWidgetTest extends WidgetTestBase {

    @Before
    public void allowLocation() {
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(21.03);
        here.setLongitude(105.85);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** One Call data observed now, by day, with one condition all through: wet and cool below id 800, dry and warm above. */
    public static ItemWeather weather(int id, String icon, String description) {
        // Seconds since the epoch, the unit of every dt, sunrise and sunset below.
        long now = System.currentTimeMillis() / 1000;
        // Ids below 800 count as wet. 500 gets the cool, humid set with a later sunset, and 800
        // gets the warm, dry set.
        boolean wet = id < 800;
        String w = "[{\"id\":" + id + ",\"main\":\"" + description + "\",\"description\":\"" + description + "\",\"icon\":\"" + icon + "\"}]";
        StringBuilder hourly = new StringBuilder(), daily = new StringBuilder();
        // 24 hourly entries one hour apart. The temperature cycles over six steps, so for example
        // wet hour 7 gets 12 + 7 % 6 = 13.
        for (int i = 0; i < 24; i++) {
            hourly.append(i == 0 ? "" : ",").append("{\"dt\":").append(now + i * 3600).append(",\"temp\":").append((wet ? 12 : 24) + i % 6).append(",\"weather\":").append(w).append('}');
        }
        // Eight daily entries one day apart. Each has sunrise six hours before its dt and sunset
        // three or six hours after.
        for (int i = 0; i < 8; i++) {
            daily.append(i == 0 ? "" : ",").append("{\"dt\":").append(now + i * 86400).append(",\"sunrise\":").append(now - 21600 + i * 86400)
                    .append(",\"sunset\":").append(now + (wet ? 21600 : 10800) + i * 86400).append(",\"moon_phase\":0.5,\"uvi\":4,\"temp\":" + (wet ? "{\"min\":9,\"max\":16,\"day\":14}" : "{\"min\":21,\"max\":33,\"day\":30}") + ",\"weather\":").append(w).append('}');
        }
        // In both cases now falls between sunrise and sunset, so the current condition is a
        // daytime one.
        return new Gson().fromJson("{\"timezone\":\"Hanoi\",\"current\":{\"dt\":" + now + ",\"sunrise\":" + (now - 21600) + ",\"sunset\":" + (now + (wet ? 21600 : 10800))
                + ",\"temp\":" + (wet ? 13 : 29) + ",\"humidity\":" + (wet ? 92 : 35) + ",\"uvi\":" + (wet ? 1 : 9) + ",\"wind_speed\":" + (wet ? 11 : 2) + ",\"weather\":" + w + "},\"hourly\":[" + hourly + "],\"daily\":[" + daily + "]}", ItemWeather.class);
    }

    @Test
    public void weatherWidgetDrawsTheStoredWeatherOfEachCondition() throws Exception {
        SettingsPrefs.saveWeather(app, weather(500, "10d", "light rain"));
        BackgroundItemView placed = (BackgroundItemView) addFromGallery("Weather");
        AppRunner.settle(1000);
        // The rain drawing is kept for comparison after the restart.
        Bitmap rain = image(placed.icon);
        // The last particle effect in the backdrop's list must be the rain one.
        assertTrue(placed.backgroundView.particles.get(placed.backgroundView.particles.size() - 1) instanceof RainEffect);
        // Edit mode is left before the restart.
        home.doneButton.performClick();
        AppRunner.settle(1000);

        SettingsPrefs.saveWeather(app, weather(800, "01d", "clear sky"));
        // Clear sky is stored before the restart. The widget found by label afterwards is a new
        // view.
        restart();
        placed = (BackgroundItemView) item("Weather");
        AppRunner.settle(1000);
        WeatherView backdrop = placed.backgroundView;
        assertTrue(backdrop.particles.get(0) instanceof SunWithClouds);
        assertFalse("the widget still draws the rain", image(placed.icon).sameAs(rain));
    }

    /** Weather without its current condition, arriving while the backdrop fades out for the last update, leaves that update drawn. */
    @Test
    public void weatherWithoutItsConditionArrivingDuringTheFadeLeavesTheLastWeatherDrawn() throws Exception {
        SettingsPrefs.saveWeather(app, weather(500, "10d", "light rain"));
        WeatherView backdrop = ((BackgroundItemView) addFromGallery("Weather")).backgroundView;
        AppRunner.settle(1000);
        // Two updates back to back: a full clear-sky one starts the change, and a partial one
        // follows before it settles.
        backdrop.setDataWeather(weather(800, "01d", "clear sky"));
        ItemWeather partial = weather(800, "01d", "clear sky");
        // Clearing the list removes the current condition but keeps the hourly and daily data.
        partial.getCurrent().getWeather().clear();
        backdrop.setDataWeather(partial);
        AppRunner.settle(1000);
        assertTrue(backdrop.particles.get(0) instanceof SunWithClouds);
    }

    @Test
    public void largeWeatherWidgetShowsTheComingHoursInARow() throws Exception {
        SettingsPrefs.saveWeather(app, weather(800, "01d", "clear sky"));
        WidgetContainer sheet = openFromGallery("Weather");
        // The sheet is swiped 300 px left to its next size before the widget is added.
        touch(sheet, 0, -300, 0);
        Bitmap forecast = image(add(sheet, "Weather").icon);
        // The forecast area is split into six 181 px columns over rows 330 to 609. Each column
        // needs one non-transparent pixel. For example, column 2 scans x from 362 to 542.
        for (int column = 0; column < 6; column++) {
            boolean inked = false;
            // The !inked test stops both loops at the first inked pixel.
            for (int x = column * 181; x < column * 181 + 181 && !inked; x++) {
                for (int y = 330; y < 610 && !inked; y++) inked = Color.alpha(forecast.getPixel(x, y)) != 0;
            }
            assertTrue("hour column " + column + " is empty", inked);
        }
    }

    @Test
    public void aFailedWeatherFetchEndsInTheAppsErrorMessage() throws Exception {
        // No weather is saved here, so opening the sheet falls back to a fetch.
        WidgetContainer sheet = openFromGallery("Weather");
        // Three seconds let the fetch fail and the dialog appear.
        AppRunner.settle(3000);
        Dialog error = ShadowDialog.getLatestDialog();
        assertNotNull(error);
        String shown = AppRunner.texts(error.getWindow().getDecorView(), new StringBuilder()).toString();
        assertTrue(shown, shown.contains(app.getString(R.string.error_weather)));
        // The check expects openFromGallery to have returned null.
        assertTrue("no weather sheet opens without weather", sheet == null);
    }
}
