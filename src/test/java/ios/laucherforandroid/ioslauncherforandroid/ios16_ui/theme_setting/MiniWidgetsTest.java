/*
 * Draws each mini-widget in the theme editor's add-widget panel into a bitmap. The test does this
 * twice, with different battery, weather, calendar and alarm input each time, and requires every
 * widget's drawing to change. panel() opens the editor on wallpaper setting 3 and reaches the
 * private vWidget tile by reflection to open the panel. collect() then walks the view tree and
 * draws each laid-out BaseWidgetView, keyed by its class name.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import app.prefs.AppConstants;
import app.prefs.SettingsPrefs;
import app.widget5.BaseWidgetView;
import com.google.gson.Gson;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.WeatherWidgetTest;
import ios.laucherforandroid.ioslauncherforandroid.WidgetGalleryTest;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The mini-widgets of the theme editor's "add widget" panel, each drawn from what it shows. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class MiniWidgetsTest {
    private final AdConfigServer server = new AdConfigServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.start();
        // Granted before any panel opens, so the calendar widget can read events through the
        // provider registered later in the test.
        shadowOf(app).grantPermissions("android.permission.READ_CALENDAR");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Each mini-widget of the panel, drawn. */
    private Map<String, Bitmap> panel() throws Exception {
        // The editor reads its theme as Gson JSON under "data_service", as ios_ActivityEditTheme
        // expects.
        Intent intent = new Intent(app, ios_ActivityEditTheme.class).putExtra("data_service", new Gson().toJson(AppConstants.getWallpaperSetting(app, 3)));
        ios_ActivityEditTheme editor = Robolectric.buildActivity(ios_ActivityEditTheme.class, intent).setup().get();
        AppRunner.settle(500);
        // viewEdit and its vWidget tile are private, so reflection reaches them.
        Field viewEdit = ios_ActivityEditTheme.class.getDeclaredField("viewEdit");
        viewEdit.setAccessible(true);
        Field vWidget = ios_ActivityEditTheme.ViewEdit.class.getDeclaredField("vWidget");
        vWidget.setAccessible(true);
        ((View) vWidget.get(viewEdit.get(editor))).performClick();
        AppRunner.settle(1000);
        Map<String, Bitmap> drawn = new LinkedHashMap<>();
        collect(editor.getWindow().getDecorView(), drawn);
        return drawn;
    }

    private static void collect(View v, Map<String, Bitmap> drawn) {
        // Views with zero width are skipped, because createBitmap rejects a zero size.
        if (v instanceof BaseWidgetView && v.getWidth() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(bitmap));
            // The key is the class's simple name, so two widgets of one class would leave only the
            // later one; the LinkedHashMap keeps traversal order.
            drawn.put(v.getClass().getSimpleName(), bitmap);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), drawn);
    }

    private void battery(int level) {
        // Sticky, so widgets that register for the battery later still get this level; scale 100
        // makes the level a percentage, 42 meaning 42 %.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    @Test
    public void eachMiniWidgetDrawsItsOwnInput() throws Exception {
        SettingsPrefs.saveWeather(app, WeatherWidgetTest.weather(500, "10d", "light rain"));
        battery(42);
        Map<String, Bitmap> before = panel();

        SettingsPrefs.saveWeather(app, WeatherWidgetTest.weather(800, "01d", "clear sky"));
        battery(95);
        // The events provider and the alarm 9 h ahead only exist for the second drawing, so
        // widgets showing them must draw differently from the first time.
        Robolectric.setupContentProvider(WidgetGalleryTest.Events.class, CalendarContract.AUTHORITY);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        long wake = System.currentTimeMillis() + 9 * 3600000L;
        alarms.setAlarmClock(new AlarmManager.AlarmClockInfo(wake, null),
                PendingIntent.getBroadcast(app, 0, new Intent("wake"), PendingIntent.FLAG_IMMUTABLE));
        Map<String, Bitmap> after = panel();

        // Both passes must find the same set of widgets, 10 in all, before their bitmaps are
        // compared pixel by pixel with sameAs.
        assertEquals(before.keySet(), after.keySet());
        assertEquals(10, after.size());
        for (String widget : before.keySet()) {
            assertFalse(widget + " draws the same for other input", before.get(widget).sameAs(after.get(widget)));
        }
    }
}
