/*
 * Checks two background jobs the home screen starts. The screen-on broadcast refreshes the weather
 * location only while a weather widget is among the stored page widgets. The download request from
 * the launcher listener leaves no unpacked files, and when there is no network it only shows a
 * toast.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import com.google.gson.Gson;
import ios.laucherforandroid.ioslauncherforandroid.ios16_database.item.ios_ItemDataSave;
import java.io.File;
import java.util.List;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import widget.AppWidgetItem;

/** The weather refresh on screen-on and the animation-pack download list the weather card asks for. */
public class HomeRefreshTest extends HomeTestBase {

    @Test
    public void screenOnRefreshesTheWeatherOnlyWhenAWeatherWidgetIsShown() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.85);
        fix.setLongitude(2.35);
        // A last known GPS fix at 48.85, 2.35 is what the refresh would store.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        start();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.settle(500);
        // With no weather widget placed, the stored location stays two empty strings.
        assertArrayEquals(new String[] {"", ""}, SettingsPrefs.getLocation(app));

        ios_ItemDataSave weather = new ios_ItemDataSave();
        weather.iosItemWidgetWeather = new AppWidgetItem(2, 2, "Weather");
        // A weather widget is written into "page_widget" as a JSON list, with commit, before the
        // restart so the rebuilt home loads it.
        app.getSharedPreferences("Prefe", Context.MODE_PRIVATE).edit().putString("page_widget", new Gson().toJson(List.of(weather))).commit();
        restart();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppRunner.settle(500);
        assertArrayEquals(new String[] {"48.85", "2.35"}, SettingsPrefs.getLocation(app));
    }

    @Test
    public void theDownloadListEndsAtItsErrorPathAndOfflineOnlyWarns() throws Exception {
        start();
        controller.get().launcherListener.onStart(); // what a bound weather card asks for
        AppRunner.settle(3000);
        // A missing directory gives a null list, which counts as zero files.
        String[] unpacked = new File(LauncherUtils.getAnimDir(app)).list();
        assertEquals(0, unpacked == null ? 0 : unpacked.length);

        // A null active network makes the device offline, so onStart only warns with the
        // no_internet toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.get().launcherListener.onStart();
        assertEquals(app.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }
}
