/*
 * Runs a foreground service that captures the screen through MediaProjection and shows each result
 * as a floating SwipeCard. launch stores the projection result intent in a static field and starts
 * the service. onStartCommand reads the mode and rotation, then stops recording for mode 3, stops
 * itself for mode 15, or starts projection otherwise. Projection starts ScreenCapture for mode 1
 * or ScreenRecorder for mode 2. Both report finished files to one UriObserver, which sizes the
 * window, attaches the card, and hands it the Uri. Tapping the card opens a viewer, and finishing
 * it removes the card and stops the service.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import capture.ScreenCapture;
import capture.ScreenRecorder;
import app.swipecard.SwipeCard;
import capture.UriObserver;

import com.applovin.exoplayer2.b.IntMath;

import ios.laucherforandroid.ioslauncherforandroid.ActivityScreenshot;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import androidx.core.app.NotificationCompat;

public class ios_ServiceScreen extends Service {

    /**
     * Card size computed once in onCreate. The observer uses it as is when rotated and swaps the
     * two values otherwise.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Read from the boolean extra data_id_notification. It keeps its last value when a start
     * intent lacks that extra, and it is passed both to the capturer and to the card.
     */
    public boolean rotated;
    /**
     * Guards addView and removeView so the card is attached at most once per showing.
     */
    public boolean overlayShown;
    /** Whether the card shows a recording (true) or a screenshot. */
    public boolean video;

    /**
     * Read from the int extra data_pkg. 1 and 2 pick the capturer, 3 stops recording, and 15 stops
     * the service. Like rotated, it carries over between starts.
     */
    public int mode;
    /**
     * Static so launch can hand the result intent over before the service exists. When it is null,
     * startProjection opens the screenshot activity instead.
     */
    public static Intent projectionData;
    public SwipeCard overlayView;

    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public ScreenCapture mediaRecorder;
    public ScreenRecorder screenRecorder;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    /**
     * Both capturers report here with the file Uri, and selfChange becomes the video flag. When
     * not rotated, the window width takes screenHeight and the height takes screenWidth.
     */
    public final UriObserver observer = new UriObserver() {
        @Override
        public void onChange(Uri uri, boolean selfChange) {
            video = selfChange;
            if (isRotated(ios_ServiceScreen.this)) {
                getLayoutParams(ios_ServiceScreen.this).width = getScreenWidth(ios_ServiceScreen.this);
                getLayoutParams(ios_ServiceScreen.this).height = getScreenHeight(ios_ServiceScreen.this);

            } else {
                getLayoutParams(ios_ServiceScreen.this).width = getScreenHeight(ios_ServiceScreen.this);
                getLayoutParams(ios_ServiceScreen.this).height = getScreenWidth(ios_ServiceScreen.this);
            }
            showOverlay();
            getOverlayView(ios_ServiceScreen.this).show(uri, isRotated(ios_ServiceScreen.this), selfChange);
        }
    };

    /**
     * With a result intent the service is started plainly and keeps its previous mode. Without
     * one, ios_ServiceControl gets 15 under data_id_notification, and this service gets mode 15
     * under data_pkg, which makes onStartCommand stop it.
     */
    public static void launch(Context context, Intent dataIntent) {
        ios_ServiceScreen.projectionData = dataIntent;

        if (dataIntent != null) {
            context.startService(new Intent(context, ios_ServiceScreen.class));
        } else {
            Intent intent = new Intent(context, ios_ServiceControl.class);
            intent.putExtra("data_id_notification", 15);
            context.startService(intent);
            Intent screenshots = new Intent(context, ios_ServiceScreen.class);
            screenshots.putExtra("data_pkg", 15);
            context.startService(screenshots);
        }
    }

    @SuppressLint("WrongConstant")
    public void showOverlay() {
        // The flag blocks a second addView. An IllegalStateException from the window manager is
        // swallowed, and the flag stays set.
        if (!overlayShown) {
            overlayShown = true;
            overlayView.setVisibility(View.VISIBLE);
            try {
                windowManager.addView(overlayView, layoutParams);
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Any earlier projection is stopped before a new one is made from a copy of the stored result
     * intent. Only modes 1 and 2 start a capturer. A RuntimeException anywhere here falls back to
     * the screenshot activity.
     */
    public final void startProjection() {
        try {
            if (projectionData != null) {
                if (mediaProjection != null) {
                    mediaProjection.stop();
                    mediaProjection = null;
                }
                mediaProjection = projectionManager.getMediaProjection(Activity.RESULT_OK, (Intent) projectionData.clone());
                if (mode == 1) {
                    mediaRecorder.start(mediaProjection, rotated);
                } else if (mode == 2) {
                    screenRecorder.start(mediaProjection, rotated);
                }

            } else {
                openScreenshotActivity();
            }
        } catch (RuntimeException err) {
            openScreenshotActivity();
        }
    }

    public final void openScreenshotActivity() {
        Intent intent = new Intent(this, ActivityScreenshot.class);
        // NEW_TASK is needed because a service has no activity task to start into.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @SuppressLint("WrongConstant")
    public void hideOverlay() {
        if (overlayShown) {
            overlayShown = false;
            overlayView.setVisibility(View.GONE);
            try {
                windowManager.removeView(this.overlayView);
            } catch (IllegalStateException ignored) {
            }
        }
        // stopSelf runs even when no card was shown, so finishing always ends the service.
        // onDestroy then finds overlayShown false and skips a second removal.
        stopSelf();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate() {
        super.onCreate();
        Intent ai = new Intent(this, ios_MainActivity.class);
        Notification notification;
        // Android 12 and later require an explicit mutability flag on a PendingIntent. Tapping the
        // notification opens ios_MainActivity.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, ai, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(this, LauncherUtils.createNotificationChannel(this))
                    .setSmallIcon(R.drawable.ios_ic_camera_while)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentIntent(pendingIntent);
            notification = builder.build();
        } else {
            // Before Android 8 the channel id, here the app name, is ignored.
            notification = new NotificationCompat.Builder(this, getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ios_ic_camera_while)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText(getString(R.string.screen_record))
                    .setContentIntent(pendingIntent)
                    .build();
        }

        // Foreground status is set before the capturers or any projection are created.
        startForeground(12222, notification);


        projectionManager = (MediaProjectionManager) this.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        windowManager = (WindowManager) this.getSystemService(Service.WINDOW_SERVICE);
        int min = LauncherUtils.getMinScreenDimension(this);
        int[] sizes = SettingsPrefs.getSavedSizes(this);

        // Overlay size follows the smaller screen side and the saved aspect ratio
        int m1 = (min * 2) / 25;
        int width = IntMath.scaleAndAdd(min, 19, 100, m1);
        // The height follows the saved aspect ratio. With width 300 and saved sizes {9, 16}, 300 *
        // 16 / 9 = 533, plus m1. Multiplying before dividing keeps precision, and sizes[0] must
        // not be 0.
        int height = width * sizes[1] / sizes[0] + m1;

        screenWidth = width;
        screenHeight = height;

        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8 and later allow only TYPE_APPLICATION_OVERLAY for app overlays, while
            // older versions use the system error type with translucent bars. FLAG_NOT_FOCUSABLE
            // keeps key focus with the app underneath.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Anchors the card to the bottom-start corner. Its width and height are set by the
        // observer before each showing.
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;

        overlayView = new SwipeCard(this);
        overlayView.setShowEndResult(new SwipeCard.EndResultListener() {
            @Override
            public void onFinished() {
                hideOverlay();
            }

            @Override
            public void onSelected(Uri uri) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, video ? "video/*" : "image/*");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(intent);
                } catch (Exception ignored) {
                    try {
                        Toast.makeText(ios_ServiceScreen.this, R.string.error, Toast.LENGTH_SHORT).show();
                    } catch (Exception err) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse(uri.toString().replace("file://", "content://")), "image/*");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(intent);
                    }
                }
            }
        });

        // Both capturers share the one observer, so either kind of result reaches the same card.
        mediaRecorder = new ScreenCapture(ios_ServiceScreen.this, observer);
        screenRecorder = new ScreenRecorder(this, observer);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            mode = intent.getIntExtra("data_pkg", mode);
            rotated = intent.getBooleanExtra("data_id_notification", rotated);
        }
        // Mode 3 stops the recorder and leaves the projection alone. Any mode other than 3 and 15
        // goes to startProjection.
        if (mode == 3) {
            screenRecorder.stop();
        } else {
            if (mode == 15) {
                stopSelf();
            } else {
                startProjection();
            }
        }
        // The default return from Service asks for a sticky restart, which can redeliver a null
        // intent. The null check above covers that case.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Detaches the card if it is still shown, then stops the projection so capture ends with
        // the service.
        if (overlayShown) {
            overlayShown = false;
            try {
                windowManager.removeView(overlayView);
            } catch (IllegalStateException ignored) {
            }
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static accessors that the observer's anonymous class uses to read the service's fields.
     */
    public static boolean isRotated(ios_ServiceScreen service) {
        return service.rotated;
    }

    public static WindowManager.LayoutParams getLayoutParams(ios_ServiceScreen service) {
        return service.layoutParams;
    }

    public static int getScreenWidth(ios_ServiceScreen service) {
        return service.screenWidth;
    }

    public static int getScreenHeight(ios_ServiceScreen service) {
        return service.screenHeight;
    }

    public static SwipeCard getOverlayView(ios_ServiceScreen service) {
        return service.overlayView;
    }
}
