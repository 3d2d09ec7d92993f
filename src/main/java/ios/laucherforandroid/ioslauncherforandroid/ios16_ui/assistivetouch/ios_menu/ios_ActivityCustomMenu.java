/*
 * Shows the custom menu editor in a full-size scroll view and saves the menu each time the
 * activity stops.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.ios_menu;

import android.os.Bundle;
import android.widget.ScrollView;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;

import custommenu.CustomMenuView;

public class ios_ActivityCustomMenu extends BaseActivity {
    public CustomMenuView menuView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The int extra data_pkg picks the mode, defaulting to the custom_menu string id, and is
        // stored as the menu view's id.
        int mode = getIntent().getIntExtra("data_pkg", R.string.custom_menu);
        this.menuView = new CustomMenuView(this);
        this.menuView.setId(mode);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        scrollView.addView(this.menuView, -1, -1);
        setContentView(scrollView);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving in onStop keeps edits whenever the screen leaves view, not only when it is
        // finished.
        this.menuView.saveMenu();
    }
}
