/*
 * Asks the user for screen-capture permission and hands the granted result to ios_ServiceScreen,
 * then closes. onCreate schedules the system capture prompt 100 ms later. onActivityResult then
 * starts the service with a copy of the result Intent, or with null if the user cancelled.
 */
package ios.laucherforandroid.ioslauncherforandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceScreen;

public class ActivityScreenshot extends Activity {
    public MediaProjectionManager projectionManager;

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The literal equals Context.MEDIA_PROJECTION_SERVICE, and the lint suppression covers
        // passing it as a plain string.
        this.projectionManager = (MediaProjectionManager) getSystemService("media_projection");
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                requestCapture();
            }
        }, 100);
    }

    public void requestCapture() {
        startActivityForResult(this.projectionManager.createScreenCaptureIntent(), 100);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK and 0 is RESULT_CANCELED. Only OK with request code 100 returns early;
        // every other path shows the not-granted toast and finishes.
        if (i2 == -1) {
            if (i == 100) {
                // The cloned Intent gives the service its own copy of the capture grant.
                ios_ServiceScreen.launch(this, (Intent) intent.clone());
                finish();
                return;
            }
        } else if (i2 == 0) {
            ios_ServiceScreen.launch(this, null);
        }
        Toast.makeText(this, R.string.not_granted, Toast.LENGTH_SHORT).show();
        finish();
    }
}
