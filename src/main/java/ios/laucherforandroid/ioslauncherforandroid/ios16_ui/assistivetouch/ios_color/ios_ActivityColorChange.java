/*
 * Shows the color settings page as this activity's whole content, with no other state or handling
 * of its own.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_color;

import android.os.Bundle;

import app.colorpicker.ColorSettingPage;
import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;

public class ios_ActivityColorChange extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ColorSettingPage(this));
    }
}
