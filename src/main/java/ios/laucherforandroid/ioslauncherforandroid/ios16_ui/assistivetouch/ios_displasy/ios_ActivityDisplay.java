/*
 * Fills the screen with the display settings view and adds nothing beyond what BaseActivity
 * provides.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_displasy;

import android.os.Bundle;

import app.launcher.settings.DisplaySettingsView;
import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;

public class ios_ActivityDisplay extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new DisplaySettingsView(this));
    }

}
