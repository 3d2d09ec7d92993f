/*
 * Shows the custom controls panel as the whole screen and routes the back key through the
 * interstitial ad helper. onBackPressed runs only once the ad flow reports that it has closed.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;

import android.os.Bundle;
import android.view.KeyEvent;

import controlcenter.CustomControlsPanel;
import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;

public class ios_ActivityCustom extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new CustomControlsPanel(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // back key shows an ad first; volume keys keep their default handling
        if (keyCode == 4) {
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    ios_ActivityCustom.this.onBackPressed();
                }
            });
        } else if (keyCode == 25 || keyCode == 24) {
            return super.onKeyDown(keyCode, event);
        }
        // Every key other than the volume keys is consumed here, so the system never handles back
        // directly.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
