package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Surface;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ActivityScreenshot;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** The screenshot flow the control center's screenshot tile starts: consent, capture, thumbnail card. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private ServiceController<ios_ServiceScreen> screenService(int mode) {
        SettingsPrefs.setSavedSizes(app, new int[] {720, 1520, 80});
        Intent intent = new Intent(app, ios_ServiceScreen.class).putExtra("data_pkg", mode).putExtra("data_id_notification", true);
        return Robolectric.buildService(ios_ServiceScreen.class, intent).create().startCommand(0, 1);
    }

    /** The consent screen, as the service opens it without a projection. */
    private ActivityScreenshot consent() throws Exception {
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityScreenshot.class.getName(), opened.getComponent().getClassName());
        ActivityScreenshot activity = Robolectric.buildActivity(ActivityScreenshot.class, opened).setup().get();
        AppRunner.settle(300);
        return activity;
    }

    /** What the system's consent dialog hands back: a projection token, here one that logs the calls made on it. */
    private static Intent grant(List<String> calls) {
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        Binder token = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        };
        Bundle extras = new Bundle();
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }

    @Test
    public void screenshotAsksForConsentThenCaptures() throws Exception {
        ServiceController<ios_ServiceScreen> controller = screenService(1);
        ios_ServiceScreen service = controller.get();
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        ActivityScreenshot activity = consent();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);

        List<String> calls = new ArrayList<>();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, grant(calls));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceScreen.class.getName(), relaunch.getComponent().getClassName());
        controller.withIntent(relaunch).startCommand(0, 2);
        AppRunner.settle(500);
        // The system mirrors the screen into the capture's surface: one frame.
        Surface surface = service.mediaRecorder.imageReader.getSurface();
        Canvas frame = surface.lockCanvas(null);
        frame.drawColor(Color.BLUE);
        surface.unlockCanvasAndPost(frame);
        AppRunner.settle(500);
        System.out.println("DBG calls " + calls + " overlay " + service.overlayShown + " ir=" + service.mediaRecorder.imageReader + " captured=" + service.mediaRecorder.captured);
    }
}
