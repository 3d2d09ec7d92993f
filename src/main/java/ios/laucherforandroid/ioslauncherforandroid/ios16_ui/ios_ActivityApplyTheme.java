/*
 * Shows a short black transition screen whose text fades in over one second, then opens the main
 * activity 2.5 seconds later and finishes itself. The delayed open is cancelled in onStop and
 * posted again in onRestart, so it does not fire while the screen is stopped. Back is ignored.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.main.ios_MainActivity;

public class ios_ActivityApplyTheme extends AppCompatActivity {

    private final Handler handler = new Handler();

    private final Runnable openMainRunnable = new Runnable() {
        @Override
        public final void run() {
            ios_ActivityApplyTheme.this.openMainActivity();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Integer.MIN_VALUE is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and 67108864 is
        // FLAG_TRANSLUCENT_STATUS; setting the first and clearing the second lets
        // setStatusBarColor take effect.
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        window.setStatusBarColor(Color.parseColor("#000000"));
        // layout stable | hide navigation | fullscreen | light status bar
        int visibility = 9984;
        if (Build.VERSION.SDK_INT >= 26) {
            // light navigation bar
            visibility |= 16;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setNavigationBarColor(Color.parseColor("#000000"));
        setContentView(R.layout.ios_activity_apply_theme);
        findViewById(R.id.tv_hi).animate().alpha(1.0f).setDuration(1000).start();
        // The open waits 2500 ms, so the 1000 ms fade has finished before the switch.
        handler.postDelayed(openMainRunnable, 2500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(openMainRunnable, 2500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(openMainRunnable);
    }

    public void openMainActivity() {
        startActivity(new Intent(this, ios_MainActivity.class));
        finish();
    }

    /**
     * Left empty, so back does nothing while this screen waits.
     */
    @Override
    public void onBackPressed() {
    }
}
