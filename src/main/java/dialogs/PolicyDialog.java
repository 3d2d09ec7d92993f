/*
 * Wraps an ios_ViewPolicy in a borderless, full-width dialog and relays its accept or cancel
 * result to the caller's listener. Accepting first records the choice with
 * SettingsPrefs.setPolicyApplied. Both paths call cancel() before they notify the outer listener.
 */
package dialogs;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import app.prefs.SettingsPrefs;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.custom.ios_ViewPolicy;

public class PolicyDialog extends BaseDialogView {
    public final ios_ViewPolicy.PolicyResult policyListener;

     public PolicyDialog(Context context, ios_ViewPolicy.PolicyResult policyListener)
     {
         super(context);
         this.policyListener=policyListener;
         // Window features must be requested before any content is set, so this runs in the
         // constructor, ahead of the setContentView in onCreate.
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setBackgroundDrawable(new ColorDrawable(0));
         getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
     }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ios_ViewPolicy policyView=new ios_ViewPolicy(getContext());
        policyView.setPolicyResult(new ios_ViewPolicy.PolicyResult() {
            @Override
            public void onAccept() {
                SettingsPrefs.setPolicyApplied(getContext());
                cancel();
                policyListener.onAccept();
            }

            @Override
            public void onCancel() {
                cancel();
                policyListener.onCancel();
            }
        });
        setContentView(policyView);

    }
}
