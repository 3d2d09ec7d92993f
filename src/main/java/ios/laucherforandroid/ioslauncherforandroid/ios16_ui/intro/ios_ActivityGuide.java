/*
 * Shows a one-time guide screen with white system bars, an optional 300 dp ad banner at the top
 * and a full-size home image below it, and hands these views to GuideController, which reports
 * back through onGuideFinished. When the guide ends, the screen's real size and the root layout's
 * vertical offset are saved, a navigation bar height is derived from them, a guide preference is
 * cleared, and the main activity replaces this one. The back key closes the whole task only after
 * the ad helper's close callback fires.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.intro;

import app.ads.AdConfig;
import app.ads.InterstitialAds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.network.DataCloseListener;

import guide.GuideController;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

import app.prefs.SettingsPrefs;

import callback.GuideCallback;

public class ios_ActivityGuide extends AppCompatActivity implements GuideCallback {

    public RelativeLayout rootLayout;
    public boolean guideVisible = false;

    @Override
    public void onGuideFinished() {
        int[] locations = new int[2];
        rootLayout.getLocationInWindow(locations);

        // Sizes are saved only when the root layout starts below the top of the window; otherwise
        // the earlier saved values stay unchanged.
        if (locations[1] > 0) {
            Point point = new Point();
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Real display size, including system bars
            windowManager.getDefaultDisplay().getRealSize(point);
            int[] sizes = {point.x, point.y, locations[1]};
            SettingsPrefs.setSavedSizes(this, sizes);
            // Whatever the layout does not fill below its top offset is taken as the navigation
            // bar, e.g. real height 2400, layout height 2200 and offset 80 give 2400 - 2200 - 80 =
            // 120.
            SettingsPrefs.setNavigationSize(this, sizes[1] - rootLayout.getHeight() - sizes[2]);
        }

        SettingsPrefs.clearGuildApp1(this);
        startActivity(new Intent(this, ios_MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(Color.WHITE);
        int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        int sdk = Build.VERSION.SDK_INT;
        // The light navigation bar flag is added only on API 26 and later.
        if (sdk >= Build.VERSION_CODES.O) option |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        AdConfig ac = new AdConfig(this);
        // The banner shows only when the config flag is exactly "1".
        guideVisible = ac.getGuideBannerFlag().equals("1");
        window.getDecorView().setSystemUiVisibility(option);
        window.setNavigationBarColor(Color.WHITE);
        int width = getResources().getDisplayMetrics().widthPixels;
        setContentView(R.layout.ios_activity_guide);
        rootLayout = findViewById(R.id.rl_main);
        int margin = (int) (option / 25f);
        FrameLayout flBanner = new FrameLayout(this);
        flBanner.setVisibility(guideVisible ? View.VISIBLE : View.GONE);
        // Converts 300 dp to pixels and rounds up by half a pixel, e.g. density 2.75 gives
        // round(825 + 0.5) = 826.
        int height = Math.round(300 * getResources().getDisplayMetrics().density + 0.5f);
        FrameLayout.LayoutParams adsParam = new FrameLayout.LayoutParams(-1, height);
        // A generated id is needed so the image can be placed BELOW the banner further down.
        flBanner.setId(View.generateViewId());
        rootLayout.addView(flBanner, adsParam);
        InterstitialAds.showAdInLayout(this, flBanner, null, true);

        ImageView goToHome = new ImageView(this);
        goToHome.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(-1, -1);
        if (!guideVisible) {
            // The margin scales with screen width, e.g. 1080 px gives (int) 51.75 = 51, so each
            // side gets 204 px; with the banner shown there are no margins.
            int padding = (int) (11.5f * width / 240f);
            param.setMargins(padding * 4, padding * 4, padding * 4, padding * 4);
        }
        param.addRule(RelativeLayout.BELOW, flBanner.getId());
        rootLayout.addView(goToHome, param);
        goToHome.setImageResource(R.drawable.ios_im_guild_home);
        // The controller receives this activity as its callback, which is how onGuideFinished gets
        // called.
        new GuideController(this, rootLayout, goToHome, flBanner, this, param);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    ios_ActivityGuide.this.finishAffinity();
                }
            });
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event);
        }

        // All keys other than volume are consumed, so back never reaches the default handling and
        // leaves only through the ad callback.
        return true;
    }
}
