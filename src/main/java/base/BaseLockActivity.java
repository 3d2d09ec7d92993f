package base;

import androidx.appcompat.app.AppCompatActivity;

import app.ios.view.SettingsPage;

/**
 * Base of the screens that host one settings page of an overlay feature (lock screen,
 * notification center, control center, assistive touch, how-to-use). Coming back to the screen,
 * for example from the system permission settings, refreshes the page's permission state.
 */
public class BaseLockActivity extends AppCompatActivity {
    protected SettingsPage panel;

    @Override
    public void onResume() {
        super.onResume();
        if (this.panel != null) {
            this.panel.updateState();
        }
    }
}
