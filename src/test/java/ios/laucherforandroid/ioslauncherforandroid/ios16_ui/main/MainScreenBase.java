package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main;

import ios.laucherforandroid.ioslauncherforandroid.HomeTestBase;

import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.prefs.AppListHelper;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.ios16_rm.MyApp;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the main settings screen started as the splash starts it, over four installed apps that the
 * home launcher has already placed (the launcher hands its list to MyApp once it has run), and taps on it.
 * Native graphics: LauncherActivityInfo.getLabel measures the label and falls back to the package name without.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public abstract class MainScreenBase {
    public static final String SETTING_CHANGE = "ios.laucherforandroid.ioslauncherforandroid.setting_change";
    protected final Application app = RuntimeEnvironment.getApplication();
    private final AdConfigServer server = new AdConfigServer();
    protected ios_MainActivity main;

    @Before
    public void installApps() throws Exception {
        server.start();
        install("com.example.notes", "Notes");
        install("com.example.mail", "Mail");
        install("com.example.zoo", "Zoo");
        install("com.example.atlas", "Atlas");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A launcher activity with a label, seen by PackageManager and LauncherApps. */
    protected void install(String pkg, String label) {
        HomeTestBase.install(app, pkg, label);
    }

    /** What the home launcher hands to MyApp once its pages are built (HomeLayout.initPages). */
    protected void launcherHasRun() {
        for (String pkg : new String[] {"com.example.notes", "com.example.mail", "com.example.zoo", "com.example.atlas"}) {
            ((MyApp) app).launcherApps.add(AppListHelper.getAppByComponent(app, pkg, pkg + ".Main"));
        }
    }

    protected ios_MainActivity startMain() throws InterruptedException {
        main = Robolectric.buildActivity(ios_MainActivity.class, new Intent(app, ios_MainActivity.class)).setup().get();
        AppRunner.settle(500);
        shadowOf(app).clearNextStartedActivities();
        return main;
    }

    /** Taps the row or button that shows text (or has that id name) in root. */
    protected static void tap(View root, String text) throws InterruptedException {
        View v = AppRunner.find(root, text);
        if (v == null) throw new AssertionError("nothing shows " + text);
        v.performClick();
        AppRunner.settle(700);
    }

    protected void tap(String text) throws InterruptedException {
        tap(main.getWindow().getDecorView(), text);
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static void tapInDialog(String text) throws InterruptedException {
        tap(dialog().getWindow().getDecorView(), text);
    }

    protected String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) return null;
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    /** The setting_change broadcasts sent so far. */
    protected List<Intent> settingChanges() {
        List<Intent> out = new ArrayList<>();
        for (Intent i : shadowOf(app).getBroadcastIntents()) if (SETTING_CHANGE.equals(i.getAction())) out.add(i);
        return out;
    }

    /** The shown row of a list whose texts include text. */
    protected static View row(ViewGroup list, String text) throws InterruptedException {
        // The list fills once the app-list load (a worker thread) has posted its result.
        for (int wait = 0; wait < 30; wait++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (AppRunner.texts(list.getChildAt(i), new StringBuilder()).toString().contains(text + "\n")) return list.getChildAt(i);
            }
            AppRunner.settle(100);
        }
        throw new AssertionError("no row shows " + text + " in " + shown(list));
    }

    /** The texts the list's rows show, in order. */
    protected static String shown(ViewGroup list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) AppRunner.texts(list.getChildAt(i), out);
        return out.toString().trim().replace('\n', ',');
    }

    /** A finger put down at fraction x of the view's width, slid to fraction toX and lifted. */
    protected static void slide(View v, float x, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, v.getWidth() * toX, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, v.getWidth() * toX, y, 0));
    }
}
