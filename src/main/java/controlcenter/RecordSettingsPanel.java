package controlcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.ios.view.SettingsPage;

/**
 * Settings page titled with the record-setup string that inflates the video settings layout,
 * without a parent, into a single section at full width and wrapped height; it attaches no
 * listeners of its own.
 */
public class RecordSettingsPanel extends SettingsPage {
    public RecordSettingsPanel(Context context) {
        super(context);
        this.setTitle(R.string.setup_the_record);
        ViewGroup section = this.addSection(4);
        View layout = LayoutInflater.from(context).inflate(R.layout.ios_layout_setting_video, null);
        section.addView(layout, -1, -2);
    }
}
