package ios.laucherforandroid.ioslauncherforandroid;

import static org.robolectric.Shadows.shadowOf;

import adconfig.AdConfigServer;
import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import com.karumi.dexter.DexterActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * The README's start command: runs the app under Robolectric as Android would. The manifest's Application
 * first, then the MAIN/LAUNCHER activity, or the activity or service named by -Dentry (class name, simple or
 * full); it drives the main looper and the clock, follows each activity that is started, answers a permission
 * screen as a user who declines, taps what -Dtaps names (comma-separated view id names or texts, one after
 * another), and writes each screen reached to
 * target/screens/ as a PNG plus a .txt of the texts on it. -Dapps installs launcher apps of those labels first, as
 * input for the home screen. The ad-config stand-in server runs on loopback.
 * Not a test of its own: it runs only when named (-Dtest=AppRunner).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppRunner {
    private final File screens = new File("target/screens");
    private int shot;

    @Test
    public void run() throws Exception {
        AdConfigServer server = new AdConfigServer();
        server.start();
        try {
            screens.mkdirs();
            Application app = RuntimeEnvironment.getApplication();
            for (String label : System.getProperty("apps", "").split(",")) {
                if (!label.trim().isEmpty()) HomeTestBase.install(app, "com.example." + label.trim().toLowerCase().replace(" ", ""), label.trim());
            }
            String entry = System.getProperty("entry", "");
            Class<?> cls = Class.forName(entry.isEmpty() ? launcherActivity(app) : resolve(app, entry));
            if (Service.class.isAssignableFrom(cls)) {
                runService(cls);
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(app, cls.getName());
                runActivities(app, intent);
            }
        } finally {
            server.stop();
        }
    }

    private void runActivities(Application app, Intent intent) throws Exception {
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");
        int tap = 0;
        for (int i = 0; i < 12 && intent != null; i++) {
            Class<?> cls = Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls.asSubclass(Activity.class), intent).setup().get();
            settle(1000);
            capture(activity.getWindow().getDecorView(), cls.getSimpleName());
            Intent next = answerPermissions(app, activity, nextStarted(app, 8000));
            while (next == null && tap < taps.length) {
                View target = find(activity.getWindow().getDecorView(), taps[tap++].trim());
                if (target == null) break;
                target.performClick();
                settle(1500);
                capture(activity.getWindow().getDecorView(), cls.getSimpleName());
                next = answerPermissions(app, activity, nextStarted(app, 2500));
            }
            intent = next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(app.getPackageName()) ? next : null;
        }
    }

    /**
     * The permission screen (Dexter's, which every request of the app goes through) is answered as a user who
     * declines, the same answer the tests give; once the app has handled it, the asking screen is captured
     * again. Returns the next activity started after that.
     */
    private Intent answerPermissions(Application app, Activity asking, Intent next) throws Exception {
        while (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(DexterActivity.class.getName())) {
            Activity screen = Robolectric.buildActivity(DexterActivity.class, next).setup().get();
            ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
            int[] declined = new int[request.requestedPermissions.length];
            Arrays.fill(declined, PackageManager.PERMISSION_DENIED);
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, declined);
            settle(1500);
            capture(asking.getWindow().getDecorView(), asking.getClass().getSimpleName());
            next = nextStarted(app, 2500);
        }
        return next;
    }

    private void runService(Class<?> cls) throws Exception {
        Service service = (Service) Robolectric.buildService(cls.asSubclass(Service.class)).create().get();
        if (service instanceof AccessibilityService) {
            call(service, "onServiceConnected");
        } else if (service instanceof NotificationListenerService) {
            ((NotificationListenerService) service).onListenerConnected();
        } else {
            service.onStartCommand(new Intent(service, cls), 0, 1);
        }
        settle(3000);
        WindowManager wm = (WindowManager) service.getSystemService(Service.WINDOW_SERVICE);
        for (View v : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) capture(v, cls.getSimpleName());
    }

    /** Calls what the system calls on a bound service (onServiceConnected is protected). */
    private static void call(Object target, String name) throws Exception {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name);
                m.setAccessible(true);
                m.invoke(target);
                return;
            } catch (NoSuchMethodException e) {
                // declared further up
            }
        }
    }

    /** Runs the main looper, letting background threads (HTTP calls) post to it, and moves the clock on. */
    public static void settle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app starts, waiting up to the given time (HTTP calls, delayed handlers). */
    public static Intent nextStarted(Application app, long millis) throws InterruptedException {
        Intent next = shadowOf(app).getNextStartedActivity();
        for (long t = 0; next == null && t < millis; t += 500) {
            settle(500);
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private static String launcherActivity(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        return found.get(0).activityInfo.name;
    }

    private static String resolve(Application app, String entry) throws Exception {
        if (entry.contains(".")) return entry;
        for (String kind : new String[] {"activities", "services"}) {
            android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                    kind.equals("activities") ? android.content.pm.PackageManager.GET_ACTIVITIES : android.content.pm.PackageManager.GET_SERVICES);
            android.content.pm.ComponentInfo[] list = kind.equals("activities") ? info.activities : info.services;
            if (list != null) for (android.content.pm.ComponentInfo c : list) {
                if (c.name.endsWith("." + entry)) return c.name;
            }
        }
        return app.getPackageName() + "." + entry;
    }

    /** A view by id name, or the clickable view around a text. */
    public static View find(View root, String key) {
        int id = root.getResources().getIdentifier(key, "id", root.getContext().getPackageName());
        if (id != 0 && root.findViewById(id) != null) return root.findViewById(id);
        return findText(root, key);
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View c = v;
            while (!c.isClickable() && c.getParent() instanceof View) c = (View) c.getParent();
            return c.isClickable() ? c : v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = findText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private void capture(View view, String name) throws IOException {
        String base = String.format("%02d-%s", ++shot, name);
        writeScreen(view, new File(screens, base));
        System.out.println("screen " + base + ": " + texts(view, new StringBuilder()).toString().replace('\n', '|'));
    }

    /** Draws a view into base.png and its texts into base.txt. */
    public static void writeScreen(View view, File base) throws IOException {
        int w = view.getWidth() > 0 ? view.getWidth() : 720, h = view.getHeight() > 0 ? view.getHeight() : 1520;
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, w, Math.max(1, view.getMeasuredHeight()));
            h = Math.max(1, view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(base.getPath() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (FileOutputStream out = new FileOutputStream(base.getPath() + ".txt")) {
            out.write(texts(view, new StringBuilder()).toString().getBytes("UTF-8"));
        }
    }

    public static StringBuilder texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }
}
