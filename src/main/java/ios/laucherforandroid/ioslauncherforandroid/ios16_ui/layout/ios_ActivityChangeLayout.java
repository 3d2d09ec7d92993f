/*
 * Hosts a settings view inside a lockable scroll view and reacts to its SettingsListener
 * callbacks. An applied setting sends a command to the control service, an icon change sends
 * another command and then closes with RESULT_OK, and a denied permission opens a dialog whose
 * callbacks lead to the overlay permission page or the accessibility settings. The dialog is
 * refreshed on resume so it reflects what the user changed in those system screens.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.layout;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;

import app.launcher.widget.LockableScrollView;

import scroll.ScrollBinder;

import dialogs.PanelCallbacks;
import dialogs.PermissionDialog;

import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

import app.settings.SettingsDialog;
import app.settings.SettingsListener;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;

public class ios_ActivityChangeLayout extends BaseActivity
        implements SettingsListener {

    public PermissionDialog permissionDialog;

    @Override
    public void onPermissionDenied() {
        permissionDialog.show();
    }

    @Override
    public void onSettingApplied() {
        Intent intent = new Intent(this, ios_ServiceControl.class);
        // The screens here differ only in the number put in data_id_notification: 26 here, 18 for
        // an icon change.
        intent.putExtra("data_id_notification", 26);
        startService(intent);
    }

    @Override
    public void onIconChanged() {
        Intent intent = new Intent(this, ios_ServiceControl.class);
        intent.putExtra("data_id_notification", 18);
        startService(intent);
        // The result is set before finish so the calling activity receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LockableScrollView lockableScrollView = new LockableScrollView(this);
        lockableScrollView.setFillViewport(true);
        lockableScrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(lockableScrollView);
        SettingsDialog settingsDialog = new SettingsDialog(this);
        settingsDialog.bind(lockableScrollView, this);
        // Both -1 values are MATCH_PARENT, and fillViewport makes the settings view at least as
        // tall as the screen.
        lockableScrollView.addView(settingsDialog, -1, -1);
        setContentView(lockableScrollView);
        permissionDialog = new PermissionDialog(this, new PanelCallbacks() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                // The package: URI sends the user straight to this app's entry on the overlay
                // permission page.
                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(new StringBuilder("package:").append(getPackageName()).toString())));
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onDestroy() {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                // The accessibility settings open in a new task and are not kept in the back
                // stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        if (i == KeyEvent.KEYCODE_BACK) {
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    onBackPressed();
                }
            });
        } else if (i == KeyEvent.KEYCODE_VOLUME_UP || i == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(i, keyEvent);
        }
        // Every key except the volume keys is consumed, so back leaves only through the ad
        // callback.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing only while the dialog is showing covers a return from the system settings
        // screen it opened.
        if (permissionDialog.isShowing()) {
            permissionDialog.refresh();
        }
    }
}
