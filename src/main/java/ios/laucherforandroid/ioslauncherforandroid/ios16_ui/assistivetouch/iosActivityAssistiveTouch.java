/*
 * Hosts the assistive-touch settings panel in a full-size scroll view and runs the custom icon
 * flow. openImageChooser asks for a JPEG or PNG with request code 3. onActivityResult crops the
 * pick to a square file, then stores that path and notifies the control service. The file name and
 * path fields are set before the crop and read when it returns, so they are carried through the
 * saved instance state. The back key goes through the interstitial ad helper first.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;
import app.assistive2.AssistiveTouchSettings;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ScrollView;

import com.yalantis.ucrop.UCrop;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import java.io.File;

import base.BaseLockActivity;

public class iosActivityAssistiveTouch extends BaseLockActivity {
    public String imageFileName;
    public String imageFilePath;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK; cancelled results and results without data are ignored.
        if (resultCode == -1 && data != null) {
            if (requestCode == 3) {
                // image picked: crop it to a square icon
                this.imageFileName = System.currentTimeMillis() + ".jpg";
                // The name comes from the current time in milliseconds, so each pick writes a new
                // file in the assist icon folder.
                this.imageFilePath = LauncherUtils.getIconAssistDir(this) + "/" + this.imageFileName;
                // The crop is square and at most 256 by 256 pixels; UCrop.start(Activity) returns
                // with request code 69, which the branch below handles.
                UCrop.of(data.getData(), Uri.fromFile(new File(this.imageFilePath))).withMaxResultSize(256, 256).withAspectRatio(1.0f, 1.0f).start(this);
            } else if (requestCode == 69) {
                // crop finished
                LauncherUtils.deleteFilesAsync(LauncherUtils.getIconAssistDir(this), this.imageFileName);
                // Relies on the path set in the request 3 branch, or restored in onCreate if the
                // activity was recreated during the crop.
                SettingsPrefs.setCustomAssistive(this, this.imageFilePath);
                Intent intent = new Intent(this, ios_ServiceControl.class);
                intent.putExtra("data_id_notification", 21);
                startControlService(intent);
            }
        }
    }

    public void startControlService(Intent intent) {
        startService(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", this.imageFileName);
        outState.putString("imageFilePath", this.imageFilePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here lets a crop result that arrives after recreation still find its target
        // file.
        if (savedInstanceState != null) {
            this.imageFileName = savedInstanceState.getString("imageFileName");
            this.imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        this.panel = new AssistiveTouchSettings(this);
        ((AssistiveTouchSettings) this.panel).setDialogPerResult(this);
        ScrollView scrollView = new ScrollView(this);
        setContentView(scrollView);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        // -1, -1 is MATCH_PARENT; with fillViewport the panel is stretched to at least the scroll
        // view's height.
        scrollView.addView(this.panel, -1, -1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key shows an ad first; volume keys keep their default handling
        if (keyCode == 4) {
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    iosActivityAssistiveTouch.this.onBackPressed();
                }
            });
        } else if (keyCode == 25 || keyCode == 24) {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes every other key, including back, so leaving happens only through
        // the ad callback.
        return true;
    }

    public void openImageChooser() {
        Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
        intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
        startActivityForResult(Intent.createChooser(intent, getString(R.string.app_name)), 3);
    }
}
