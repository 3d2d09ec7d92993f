package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.premium;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import app.premium.PremiumPreviewView;
import app.prefs.SettingsPrefs;

/**
 * Premium comparison screen: hosts PremiumPreviewView in a scroll view, with system bars in the
 * launcher theme's colour. The view's close button calls closePreview; "Go premium" finishes it.
 */
public class ios_ActivityPreview extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int color = SettingsPrefs.isLauncherThemeEnabled(this) ? Color.WHITE : Color.BLACK;
        getWindow().setStatusBarColor(color);
        getWindow().setNavigationBarColor(color);
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(color);
        scrollView.setFillViewport(true);
        scrollView.addView(new PremiumPreviewView(this), -1, -2);
        setContentView(scrollView);
    }

    public void closePreview() {
        finish();
    }
}
