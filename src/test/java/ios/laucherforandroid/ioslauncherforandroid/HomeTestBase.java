/*
 * Shared Robolectric fixture for the home-screen tests. Before each test, six launcher activities
 * are registered with the shadow PackageManager and LauncherApps. start() then builds HomeActivity
 * from a MAIN/HOME intent, settles the looper, declines the storage prompt and keeps the
 * HomeLayout in home. The input helpers send synthetic MotionEvents and DragEvents to the window's
 * decor view and settle the looper after each one, so state is read only after queued work has
 * run. controller and home are set only by start(), so every helper that uses them needs start()
 * first.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipDescription;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.grid.LauncherGrid;
import app.home.HomeLayout;
import app.launcher.icon.LauncherItemView;
import com.karumi.dexter.DexterActivity;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Not a test: the home screen started as Android starts it, over a handful of installed apps, and a finger on it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class HomeTestBase {
    /**
     * Robolectric's application for the running test. Every install and every started-activity
     * check goes through it.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until start(), and replaced by each restart().
     */
    protected ActivityController<HomeActivity> controller;
    protected HomeLayout home;

    @Before
    public void installApps() {
        // Only Phone also declares a DIAL handler, so it alone answers ACTION_DIAL queries. The
        // other five have just the MAIN/LAUNCHER filter.
        install("com.android.dialer", "Phone", Intent.ACTION_DIAL);
        install("com.example.notes", "Notes");
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        install("com.google.android.youtube", "YouTube");
        install("com.example.music", "Music");
    }

    /** A launcher activity with a label (and the default icon), seen by PackageManager and LauncherApps. */
    protected void install(String pkg, String label, String... handles) {
        install(app, pkg, label, handles);
    }

    /**
     * Registers pkg with a single activity named pkg + ".Main". For example, "com.example.maps"
     * gets "com.example.maps.Main", the class name the search tests expect to be launched. Each
     * extra action adds a DEFAULT-category filter on the same component, next to the MAIN/LAUNCHER
     * one.
     */
    public static void install(Application app, String pkg, String label, String... handles) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = info;
        // Exported, so the activity can be started from outside its package, as a launcher does.
        activity.exported = true;
        PackageInfo pkgInfo = new PackageInfo();
        pkgInfo.packageName = pkg;
        pkgInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkgInfo);
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
        for (String action : handles) {
            IntentFilter handled = new IntentFilter(action);
            handled.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), handled);
        }
        // LauncherActivityInfo has no public constructor, so it is built reflectively. It wraps
        // the same ActivityInfo and the current user.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, app), ClassParameter.from(LauncherActivityInfoInternal.class,
                        new LauncherActivityInfoInternal(activity, null, Process.myUserHandle())));
        // Registered under the test process's own user, the same handle that the info above
        // carries.
        shadowOf((LauncherApps) app.getSystemService(Context.LAUNCHER_APPS_SERVICE)).addActivity(Process.myUserHandle(), launcherInfo);
    }

    protected HomeLayout start() throws InterruptedException {
        // setup() drives create, start, resume and visible, as the system does for a home intent.
        controller = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup();
        // Three seconds of looper time let the startup work the activity queued finish before
        // launcherView is read.
        AppRunner.settle(3000);
        // Runs before any test action, so the permission prompt's start leaves the queue. After
        // that, launched() in the tests sees only app launches.
        denyStorage();
        home = controller.get().launcherView;
        return home;
    }

    /** The wallpaper asks for storage through Dexter's activity; the user declines, as AppRunner does. */
    private void denyStorage() throws InterruptedException {
        Intent asked = shadowOf(app).getNextStartedActivity();
        // Returns when nothing was started or the first start is something else. In both cases
        // that start has already been taken off the queue.
        if (asked == null || !asked.getComponent().getClassName().equals(DexterActivity.class.getName())) return;
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, asked).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Answers the recorded request with a single PERMISSION_DENIED result.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        AppRunner.settle(500);
        // Drops any starts the denial caused, so they are not read as app launches.
        shadowOf(app).clearNextStartedActivities();
    }

    protected HomeLayout restart() throws InterruptedException {
        // start() builds a new activity, so any view kept from before now belongs to the destroyed
        // one. The tests look items up again with item().
        controller.pause().stop().destroy();
        AppRunner.settle(500);
        return start();
    }

    /** The app icons of grid page n (their order comes from LauncherApps, which keeps none). */
    protected List<LauncherItemView> apps(int n) {
        List<LauncherItemView> found = new ArrayList<>();
        for (LauncherItemView v : ((LauncherGrid) home.pages.get(n)).getArrLauncher()) {
            if (v.getApps() instanceof ios_ItemApplicationIos) found.add(v);
        }
        return found;
    }

    /** The item view (icon, folder, widget) on the home screen (grids, dock, open folder) whose label reads text, or null. */
    protected LauncherItemView item(String text) {
        return item(home, text);
    }

    /**
     * Depth-first over the hierarchy. A LauncherItemView counts only while attached (non-null
     * parent) and only if its label equals text exactly. The first match in child order wins, so
     * when two items share a label the earlier one is returned.
     */
    protected static LauncherItemView item(View v, String text) {
        if (v instanceof LauncherItemView && ((LauncherItemView) v).getParent() != null
                && text.contentEquals(((LauncherItemView) v).label.getText())) return (LauncherItemView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LauncherItemView found = item(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A finger put down on the view's centre, held for holdMs, moved by dx, dy and lifted. */
    protected void touch(View v, long holdMs, float dx, float dy) throws InterruptedException {
        // Window coordinates of the view's top-left corner, to which half its size is added to aim
        // at its centre. For example, a 200x50 view at 0,100 is touched at 100,125.
        int[] at = new int[2];
        v.getLocationInWindow(at);
        touchAt(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, holdMs, dx, dy, MotionEvent.ACTION_UP);
    }

    /** A finger at x, y, held, moved and then lifted (or cancelled, as when a drag takes over). */
    protected void touchAt(float x, float y, long holdMs, float dx, float dy, int end) throws InterruptedException {
        View root = controller.get().getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        // Every event carries the same down time, which ties them into one gesture.
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The hold lets the looper run timers such as long-press. A holdMs of 0 sends the moves at
        // once.
        AppRunner.settle(holdMs);
        // Up to five moves, each one fifth further than the last. With dx -500 they go to x-100,
        // x-200 and so on up to x-500. With no offset none are sent, so a tap is just down and
        // end.
        for (int i = 1; i <= 5 && (dx != 0 || dy != 0); i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
            // Advances the main looper 16 ms between moves, so the moves carry increasing event
            // times.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
        // The final event sits at the full offset. It is ACTION_UP from touch(), or whatever end
        // the caller passes, such as ACTION_CANCEL when a drag takes over.
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), end, x + dx, y + dy, 0));
        // A full second lets animations and follow-up work settle before the test reads state.
        AppRunner.settle(1000);
    }

    /** What the system sends the window while something is dragged: action at x, y (window coordinates). */
    protected void drag(int action, float x, float y, long thenMs) throws InterruptedException {
        // The clip description has an empty label and a text/plain MIME type.
        controller.get().getWindow().getDecorView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                .setX(x).setY(y).setClipDescription(new ClipDescription("", new String[] {ClipDescription.MIMETYPE_TEXT_PLAIN})).build());
        AppRunner.settle(thenMs);
    }

    protected void tap(View v) throws InterruptedException {
        // A 50 ms hold with no movement.
        touch(v, 50, 0, 0);
    }

    protected void longPress(View v) throws InterruptedException {
        // An 800 ms hold, well past Android's default long-press timeout.
        touch(v, 800, 0, 0);
    }

    /** A swipe across the home screen; negative dx goes to the next page. */
    protected void swipe(float dx) throws InterruptedException {
        // Starts at the centre of the home layout with no hold. For example, swipe(-500) moves the
        // finger 500 px left.
        touch(home, 0, dx, 0);
    }
}
