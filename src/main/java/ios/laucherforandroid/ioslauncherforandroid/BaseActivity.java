package ios.laucherforandroid.ioslauncherforandroid;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common base of the app's settings screens.
 */
public class BaseActivity extends AppCompatActivity {
}
