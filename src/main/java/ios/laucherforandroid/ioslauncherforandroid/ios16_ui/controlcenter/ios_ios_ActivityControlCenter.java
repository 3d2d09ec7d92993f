/*
 * Hosts the control center settings panel and runs its wallpaper flow. requestPermissionAndPick
 * asks for storage permission and opens an image chooser. onActivityResult then crops the pick to
 * the saved size, stores its path and tells the control service to update. The file name and path
 * fields carry the crop target between these steps and, through the instance state, across
 * recreation. A broadcast receiver, registered in onCreate and unregistered in onDestroy, calls
 * the panel's disableNightShift while this screen exists.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;
import app.prefs.LauncherUtils;
import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.yalantis.ucrop.UCrop;

import controlcenter.ControlCenterPanel;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import java.io.File;
import java.io.IOException;
import java.util.List;

import base.BaseLockActivity;

public class ios_ios_ActivityControlCenter extends BaseLockActivity {
    public String fileName;
    public String filePath;
    /**
     * Any broadcast with the night_shift_change action reaches this receiver and calls
     * disableNightShift on the panel.
     */
    public final BroadcastReceiver nightShiftReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((ControlCenterPanel) ios_ios_ActivityControlCenter.this.panel).disableNightShift();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Back from the screen a row opened: its row opens it again on the next tap.
        ((ControlCenterPanel) this.panel).menuOpen = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == -1 && data != null) {
            // Request 20 comes from the chooser opened in requestPermissionAndPick.
            if (requestCode == 20) {
                // image picked: crop it to the saved wallpaper size
                this.fileName = System.currentTimeMillis() + ".jpg";
                this.filePath = LauncherUtils.getWallpaperControlDir(this) + "/" + this.fileName;
                try {
                    File file = new File(this.filePath);
                    // The empty file is created before cropping; if this throws, an error toast is
                    // shown and no crop starts.
                    file.createNewFile();
                    int[] sizes = SettingsPrefs.getSavedSizes(this);
                    int w = sizes[0];
                    int h = sizes[1];
                    // The saved sizes give both the aspect ratio and the maximum output; for sizes
                    // {1080, 1920} the crop is locked to 1080:1920 and capped at 1080 by 1920
                    // pixels. It returns with UCrop's request code 69.
                    UCrop.of(data.getData(), Uri.fromFile(file)).withAspectRatio((float) w, (float) h).withMaxResultSize(w, h).start(this);
                } catch (IOException e) {
                    Toast.makeText(this, R.string.error, 0).show();
                }
            } else if (requestCode == 69) {
                // crop finished
                LauncherUtils.deleteFilesAsync(LauncherUtils.getWallpaperControlDir(this), this.fileName);
                // Uses the path chosen in the request 20 branch, or the one restored in onCreate
                // if the activity was recreated during the crop.
                SettingsPrefs.setWallpaperControl(this, this.filePath);
                updateWallpaper();
                Toast.makeText(this, R.string.done, 0).show();
            }
        }
    }

    public void sendControlIntent(Intent intent) {
        startService(intent);
    }

    public void updateWallpaper() {
        Intent intent = new Intent(this, ios_ServiceControl.class);
        // Extra 16 is the id this screen sends to the control service after a new wallpaper is
        // saved.
        intent.putExtra("data_id_notification", 16);
        sendControlIntent(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", this.fileName);
        outState.putString("filePath", this.filePath);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoring here lets a crop result that arrives after recreation still find its target
        // file.
        if (savedInstanceState != null) {
            this.fileName = savedInstanceState.getString("fileName");
            this.filePath = savedInstanceState.getString("filePath");
        }
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        layout.addView(scrollView, -1, -1);
        // The panel is built after the root layout is set as content, and it receives that layout
        // through bind as well as being placed inside the scroll view.
        this.panel = new ControlCenterPanel(this);
        ((ControlCenterPanel) this.panel).setDialogPerResult(this);
        ((ControlCenterPanel) this.panel).bind(this, layout);
        scrollView.addView(this.panel, -1, -1);
        // Registered once per creation and paired with the unregister in onDestroy.
        registerReceiver(this.nightShiftReceiver, new IntentFilter("ios.laucherforandroid.ioslauncherforandroid.night_shift_change"));
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops broadcasts from reaching the panel once the activity is being
        // destroyed.
        unregisterReceiver(this.nightShiftReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key: let the panel handle it first, else show an ad; volume keys keep their default handling
        if (keyCode == 4) {
            // When handleBackPressed returns true the panel has used the key and the activity
            // stays; otherwise the ad flow runs and the activity leaves afterwards.
            if (!((ControlCenterPanel) this.panel).handleBackPressed()) {
                InterstitialAds.showAdWithCallback(this, new DataCloseListener() {
                    @Override
                    public void onDataClose() {
                        ios_ios_ActivityControlCenter.this.onBackPressed();
                    }
                });
            }
        } else if (keyCode == 25 || keyCode == 24) {
            return super.onKeyDown(keyCode, event);
        }
        // Every non-volume key is consumed, so back never reaches the default handling directly.
        return true;
    }

    public void requestPermissionAndPick() {
        // With full storage access only read permission is requested; otherwise both read and
        // write are requested.
        String[] permissions = PermissionChecks.hasFullStorageAccess(this) ? new String[]{"android.permission.READ_EXTERNAL_STORAGE"} : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        Dexter.withActivity(this).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // The request continues at once, with no rationale shown first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                // If any permission is denied, only an error toast is shown and no chooser opens.
                if (!report.areAllPermissionsGranted()) {
                    Toast.makeText(ios_ios_ActivityControlCenter.this, R.string.error, 0).show();
                } else {
                    Intent galleryIntent = new Intent("android.intent.action.GET_CONTENT").setType("image/*").addCategory("android.intent.category.OPENABLE");
                    galleryIntent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/jpeg", "image/png"});
                    ios_ios_ActivityControlCenter iosActivityControlCenter = ios_ios_ActivityControlCenter.this;
                    // The chooser offers JPEG and PNG only and returns with request code 20.
                    iosActivityControlCenter.startActivityForResult(Intent.createChooser(galleryIntent, iosActivityControlCenter.getString(R.string.app_name)), 20);
                }
            }
        }).check();
    }
}
