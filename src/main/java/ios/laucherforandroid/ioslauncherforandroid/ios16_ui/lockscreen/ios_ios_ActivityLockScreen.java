/*
 * Hosts the lock screen settings view and runs the flow for picking a lock wallpaper.
 * pickWallpaperImage asks for storage permissions and opens an image chooser under request code
 * 20; its result creates an empty timestamped jpg in the lock wallpaper folder and starts a uCrop
 * crop sized to the saved screen dimensions. The crop result, which uCrop returns under request
 * code 69, stores the file path in preferences and sends command 17 to the control service. The
 * file name and path are kept in instance state between these two results. Back shows an ad unless
 * the pass view is showing.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.lockscreen;

import app.ads.InterstitialAds;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import java.io.File;
import java.io.IOException;
import java.util.List;

import base.BaseLockActivity;

import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import app.lockscreen.settings.LockSettingView;

import app.network.DataCloseListener;

public class ios_ios_ActivityLockScreen extends BaseLockActivity {

    public String imageFilePath;
    public String imageFileName;

    public LockSettingView imagePicker;

    /**
     * Every control service command from this screen goes through this method.
     */
    public void startControlService(Intent intent) {
        startService(intent);
    }
    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK, so a cancelled pick or crop, or a missing result intent, is ignored.
        if (i2 == -1 && intent != null) {
            if (i == 20) {
                // The millisecond timestamp gives each cropped wallpaper its own file name.
                this.imageFileName = System.currentTimeMillis() + ".jpg";
                this.imageFilePath = LauncherUtils.getWallpaperLockDir(this) + "/" + imageFileName;
                try {
                    File file = new File(this.imageFilePath);
                    // The empty file is the output target for the crop; if it cannot be created,
                    // an error toast appears and no crop starts.
                    file.createNewFile();
                    // Index 0 and 1 hold the real screen width and height saved by the guide
                    // screen, e.g. 1080 and 2400 fix the crop aspect at 1080:2400 and cap the
                    // result at that size.
                    int[] sizes = SettingsPrefs.getSavedSizes(this);
                    int w = sizes[0];
                    int h = sizes[1];
                    com.yalantis.ucrop.UCrop.of(intent.getData(), Uri.fromFile(file)).withAspectRatio(w, h).withMaxResultSize(w, h).start(this);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.error, 0).show();
                }
            } else if (i == 69) {
                // imageFileName and imageFilePath are set only in the request-20 branch and are
                // kept in instance state, so they survive a recreation while the crop is open.
                LauncherUtils.deleteFilesAsync(LauncherUtils.getWallpaperLockDir(this), imageFileName);
                // The saved path points to the cropped output file created in the request-20
                // branch.
                SettingsPrefs.setWallpaperLock(this, imageFilePath);
                updateWallpaper();
                Toast.makeText(this, R.string.done, 0).show();
            }
        }
    }

    public void updateWallpaper() {
        Intent intent = new Intent(this, ios_ServiceControl.class);
        intent.putExtra("data_id_notification", 17);
        startControlService(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFilePath", this.imageFilePath);
        outState.putString("imageFileName", this.imageFileName);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The restore covers a recreation that happens between the pick result and the crop
        // result.
        if (savedInstanceState != null) {
            this.imageFilePath = savedInstanceState.getString("imageFilePath");
            this.imageFileName = savedInstanceState.getString("imageFileName");
        }
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        relativeLayout.addView(scrollView, -1, -1);
        // panel belongs to the base class; the cast below relies on it being this LockSettingView.
        this.panel = new LockSettingView(this);
        this.panel.setDialogPerResult(this);
        // The same view is held both as panel and as imagePicker.
        scrollView.addView(this.imagePicker = ((LockSettingView) this.panel), -1, -1);
        setContentView(relativeLayout);
        // The view is attached after setContentView and is given the outer layout as well as the
        // activity.
        this.imagePicker.attach(this, relativeLayout);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            // While the pass view is showing, back is consumed and nothing else happens.
            if (!this.imagePicker.isPassShowing()) {
                InterstitialAds.showAdWithCallback(this, new DataCloseListener() {
                    @Override
                    public void onDataClose() {
                        onBackPressed();
                    }
                });
            }
        } else if (i == KeyEvent.KEYCODE_VOLUME_UP || i == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(i, keyEvent);
        }
        return true;
    }
    public void pickWallpaperImage() {
        String[] strArr;
        // When PermissionChecks reports scoped storage, only read access is requested; otherwise
        // write access is requested too.
        if (PermissionChecks.isScopedStorage(this)) {
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        } else {
            strArr = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
        Dexter.withActivity(this).withPermissions(strArr).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                // The request continues at once without showing any rationale.
                token.continuePermissionRequest();
            }
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (multiplePermissionsReport.areAllPermissionsGranted()) {
                    Intent intent = new Intent("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
                    intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
                    // Request code 20 matches the branch in onActivityResult that starts the crop.
                    ios_ios_ActivityLockScreen.this.startActivityForResult(Intent.createChooser(intent, ios_ios_ActivityLockScreen.this.getString(R.string.app_name)), 20);
                    return;
                }
                // If any permission is denied, only an error toast is shown and no chooser opens.
                Toast.makeText(ios_ios_ActivityLockScreen.this, R.string.error, 0).show();
            }
        }).check();
    }
}
