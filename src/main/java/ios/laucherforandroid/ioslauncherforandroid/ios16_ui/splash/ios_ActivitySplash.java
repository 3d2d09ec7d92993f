/*
 * Shows the splash layout and waits for message 444 on the static InterstitialAds handler before
 * moving to the guide or the main screen. onCreate must build adManager before setupSplashHandler
 * installs the callback, because every 444 message reads adManager's skip and guide flags.
 * openMainOrGuide is the only exit: it starts the chosen activity and finishes the splash.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.splash;

import app.ads.AdConfig;
import app.ads.InterstitialAds;
import app.actions.LoaderController;
import app.prefs.SettingsPrefs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.intro.ios_ActivityGuide;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

public class ios_ActivitySplash extends AppCompatActivity {

    public AdConfig adManager;
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ios_activity_slplash);
        adManager = new AdConfig(this);

        // The instance is not stored; it is built only for what its constructor does with these
        // icon, button, color and key values.
        new LoaderController(this, "171", R.drawable.icon_app_launcher,
                R.drawable.ios_ads_btn_bg_new,
                R.drawable.ios_ads_btn_bg_new,
                R.color.purple_500,
                R.color.purple_500, "#6c5ddc",
                "YOUR_APP_KEY");
        setupSplashHandler();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    // Message 444 arrives on the shared ads handler; "1" opens the next screen at once, otherwise after a delay
    private boolean handleSplashMessage(Message msg) {
        if (msg.what == 444) {
            if (adManager.getSkipDelayFlag().equals("1")) {
                openMainOrGuide();
            } else {
                new Handler().postDelayed(this::openNextScreen, 2000);
            }
        }
        // Returning false lets the Handler's own handleMessage also run after this callback.
        return false;
    }

    private void openNextScreen() {
        openMainOrGuide();
    }

    public final void setupSplashHandler() {

        InterstitialAds.handler = new Handler(this::handleSplashMessage);
    }

    public final void openMainOrGuide() {
        // The guide opens if either source asks for it; for example, with the pref off and the
        // guide flag "1", the guide still opens.
        if (SettingsPrefs.isGuildApp1Enabled(this)||adManager.getGuideFlag().equals("1")) {
            startActivity(new Intent(getApplicationContext(), ios_ActivityGuide.class));
        } else {
            startActivity(new Intent(getApplicationContext(), ios_MainActivity.class));

        }
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();


    }
}
