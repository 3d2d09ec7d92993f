/*
 * Shows a notification-settings panel inside a full-size scroll view and routes hardware keys.
 * onCreate stores a NotificationSettingsView in the inherited panel field. onKeyDown casts that
 * field back, so onCreate must run before any key arrives. Back first lets the panel close its
 * slider; only if nothing was dismissed does an interstitial ad show, and its close callback
 * completes the back press.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.notification;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import scroll.ScrollBinder;

import base.BaseLockActivity;

import ui.notification.NotificationSettingsView;

public class ios_ios_ActivityNotification extends BaseLockActivity {



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void onCreate( Bundle bundle) {

        super.onCreate(bundle);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        // -1 is MATCH_PARENT, so the scroll view fills the root layout in both directions.
        relativeLayout.addView(scrollView, -1, -1);
        panel = new NotificationSettingsView(this);
        ((NotificationSettingsView)panel).setDialogPerResult(this);
        ((NotificationSettingsView)panel).bindViews(this, relativeLayout);
        scrollView.addView(panel, -1, -1);
        setContentView(relativeLayout);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // 4 is KEYCODE_BACK, and 24 and 25 are the volume up and down keys.
        if (i == 4) {
            if (!((NotificationSettingsView)panel).dismissSlider())
                InterstitialAds.showAdWithCallback(this, new DataCloseListener() {
                    @Override
                    public void onDataClose() {
                        onBackPressed();
                    }
                });
        }
        else if (i == 25 || i == 24) {
            return super.onKeyDown(i, keyEvent);
        }
        // Every other key, including a handled back press, is consumed here.
        return true;
    }

    public void onSettingChanged(Intent intent) {
        startService(intent);
    }
}
