/*
 * Tests ios_ServiceScreen, which the control center's tiles start with a mode in the "data_pkg"
 * extra: 1 for a screenshot, 2 to record, 3 to stop a recording. Without a stored projection the
 * service opens ActivityScreenshot. That screen asks for consent with request code 100; on OK it
 * finishes and relaunches the service, and on a refusal it shows a toast and sends 15 to both
 * services. The static projectionData is shared across tests, so @Before clears it. grant() builds
 * a fake projection token from a dynamic proxy, so the calls the service makes on the projection
 * can be checked.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ActivityScreenshot;
import ios.laucherforandroid.ioslauncherforandroid.AppRunner;
import ios.laucherforandroid.ioslauncherforandroid.R;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

/** The screenshot and recording the control center's tiles start: consent, capture, the thumbnail card. */
@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void noConsentYet() {
        // The field is static and outlives a single test, so it is cleared here; the recording
        // test sets it again to skip consent.
        ios_ServiceScreen.projectionData = null;
    }

    private ServiceController<ios_ServiceScreen> screenService(int mode) {
        // The sizes the service reads: a 720 × 1520 area and an 80 px status bar.
        SettingsPrefs.setSavedSizes(app, new int[] {720, 1520, 80});
        Intent intent = new Intent(app, ios_ServiceScreen.class).putExtra("data_pkg", mode).putExtra("data_id_notification", true);
        // startId 1; the relaunch and the stop command later reuse this controller with startId 2.
        return Robolectric.buildService(ios_ServiceScreen.class, intent).create().startCommand(0, 1);
    }

    /** The consent screen, as the service opens it without a projection. */
    private ActivityScreenshot consent() throws Exception {
        // The service, started with no projection, must have opened the consent screen; that
        // screen is then built from the same intent.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityScreenshot.class.getName(), opened.getComponent().getClassName());
        ActivityScreenshot activity = Robolectric.buildActivity(ActivityScreenshot.class, opened).setup().get();
        AppRunner.settle(300);
        return activity;
    }

    /** What the system's consent dialog hands back: a projection token, here one that logs the calls made on it. */
    private static Intent grant(List<String> calls) {
        // A dynamic proxy for IMediaProjection records each method called. It returns false for
        // boolean and 0 for int methods because a proxy that returns null for a primitive return
        // type throws.
        IInterface projection = (IInterface) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[] {IMediaProjection.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    Class<?> type = method.getReturnType();
                    return type == boolean.class ? Boolean.FALSE : type == int.class ? 0 : null;
                });
        // queryLocalInterface returns the proxy, so the usual asInterface path on this binder
        // finds the proxy locally and needs no IPC.
        Binder token = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                return projection;
            }
        };
        Bundle extras = new Bundle();
        // The token goes under EXTRA_MEDIA_PROJECTION, the extra that MediaProjectionManager takes
        // the projection binder from.
        extras.putBinder(MediaProjectionManager.EXTRA_MEDIA_PROJECTION, token);
        return new Intent().putExtras(extras);
    }

    /** The consent given, the service starts its projection and mirrors the screen into its capture. */
    @Test
    public void screenshotAsksForConsentThenCaptures() throws Exception {
        ServiceController<ios_ServiceScreen> controller = screenService(1);
        ios_ServiceScreen service = controller.get();
        // The service went to the foreground with a notification that has an icon.
        assertNotNull(shadowOf(service).getLastForegroundNotification().getSmallIcon());
        ActivityScreenshot activity = consent();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, asked.requestCode);

        List<String> calls = new ArrayList<>();
        // Delivers the consent result with the fake token as if the system dialog had answered OK.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, grant(calls));
        assertTrue(activity.isFinishing());
        // On OK the screen starts the service again; the test replays that start on the same
        // service instance.
        Intent relaunch = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceScreen.class.getName(), relaunch.getComponent().getClassName());
        controller.withIntent(relaunch).startCommand(0, 2);
        AppRunner.settle(500);
        // The only call on the projection is "start".
        assertEquals(Arrays.asList("start"), calls);
        assertNotNull(service.mediaRecorder.virtualDisplay);
        // The virtual display draws into the image reader's surface, which is where the captured
        // frame is taken from.
        assertEquals(service.mediaRecorder.imageReader.getSurface(), service.mediaRecorder.virtualDisplay.getSurface());
    }

    /** Consent refused: both services hear 15, the screen says so and closes. */
    @Test
    public void refusedConsentStopsTheCapture() throws Exception {
        screenService(1);
        ActivityScreenshot activity = consent();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The refusal carries no data intent.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());
        assertEquals(app.getString(R.string.not_granted), ShadowToast.getTextOfLatestToast());
        // The first service started after the refusal is the control service, with 15 in
        // "data_id_notification".
        Intent control = shadowOf(app).getNextStartedService();
        assertEquals(ios_ServiceControl.class.getName(), control.getComponent().getClassName());
        assertEquals(15, control.getIntExtra("data_id_notification", 0));
        // The next one is the screen service, with 15 as its mode.
        assertEquals(15, shadowOf(app).getNextStartedService().getIntExtra("data_pkg", 0));
    }

    /** Recording with consent given: the recorder runs until mode 3, then the video's card opens it. */
    @Test
    public void recordingStopsIntoACardThatOpensTheVideo() throws Exception {
        // With consent already stored, the service records at once and opens no consent screen.
        ios_ServiceScreen.projectionData = grant(new ArrayList<>());
        ServiceController<ios_ServiceScreen> controller = screenService(2);
        ios_ServiceScreen service = controller.get();
        assertTrue(service.screenRecorder.recording);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(service.screenRecorder.recorder).getState());
        // The recorder's frame rate comes from the saved video settings.
        assertEquals(SettingsPrefs.getVideoConfig(app).getFrameRate(), shadowOf(service.screenRecorder.recorder).getVideoFrameRate());

        // Mode 3 sent to the running service stops the recording.
        controller.withIntent(new Intent(app, ios_ServiceScreen.class).putExtra("data_pkg", 3)).startCommand(0, 2);
        AppRunner.settle(1200);
        // After the stop, the service's overlay card is added as a window.
        assertTrue(ControlCenterTest.windows().contains(service.overlayView));
        // The thumbnail is the first child three levels down in the overlay.
        View thumbnail = ((ViewGroup) ((ViewGroup) ((ViewGroup) service.overlayView.getChildAt(0)).getChildAt(0))).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // A 60 ms tap at (10, 10) on the thumbnail.
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        thumbnail.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, 10, 0));
        AppRunner.settle(300);
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        // After 4.5 s more the card is gone from the windows without any further input.
        AppRunner.settle(4500);
        assertFalse(ControlCenterTest.windows().contains(service.overlayView));
    }
}
