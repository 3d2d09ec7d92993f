/*
 * Shows the policy screen: the terms link opens a web page, and the OK button fades in the policy
 * view. Accepting in that view records the policy as applied and finishes the activity. Cancelling
 * fades the view out over 300 ms and then runs DismissAction with this activity.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import ios.laucherforandroid.ioslauncherforandroid.BaseActivity;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.custom.ios_ViewPolicy;

import app.prefs.AppActions;
import app.prefs.SettingsPrefs;
import base.DismissAction;

public class ios_ActivityPolicy extends BaseActivity {
    public ios_ViewPolicy viewPolicy;

    @SuppressLint({"WrongConstant"})
    public void onClick(View view) {
        // 8 is GONE, so the view is revealed only while hidden; taps while it is visible do
        // nothing.
        if (this.viewPolicy.getVisibility() == 8) {
            this.viewPolicy.show();
            this.viewPolicy.setVisibility(0);
            // Fades from alpha 0 to full opacity over 300 ms.
            this.viewPolicy.animate().alpha(1.0f).setDuration(300).withEndAction(null).start();
        }
    }

    @SuppressLint("WrongConstant")
    public void hidePolicy(){
        // Hides the view without animation and leaves its alpha unchanged.
        this.viewPolicy.setVisibility(8);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setStatusBarColor(-1);
        window.setNavigationBarColor(-1);
        setContentView(R.layout.ios_activity_policy);
        findViewById(R.id.tv_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppActions.openUrl(ios_ActivityPolicy.this, "https://legal-pages.example/terms");
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ios_ActivityPolicy.this.onClick(view);
            }
        });
        ios_ViewPolicy policyView = (ios_ViewPolicy) findViewById(R.id.dialog_policy);
        this.viewPolicy = policyView;
        // Starts transparent so that the first reveal can fade in.
        policyView.setAlpha(0.0f);
        this.viewPolicy.setPolicyResult(new ios_ViewPolicy.PolicyResult() {

            @Override
            @SuppressLint("WrongConstant")
            public void onCancel() {
                // Reaches the view through the static getViewPolicy accessor.
                ios_ActivityPolicy.getViewPolicy(ios_ActivityPolicy.this).animate().alpha(0.0f).setDuration(300).withEndAction(new DismissAction(ios_ActivityPolicy.this)).start();
            }

            @Override
            public void onAccept() {
                // Records acceptance in prefs before the activity closes.
                SettingsPrefs.setPolicyApplied(ios_ActivityPolicy.this);
                ios_ActivityPolicy.this.finish();
            }
        });
    }

    public static ios_ViewPolicy getViewPolicy(ios_ActivityPolicy policyTermsActivity) {
        return policyTermsActivity.viewPolicy;
    }
}
