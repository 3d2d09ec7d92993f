/*
 * Guides the user through two permissions in order, overlay first and then a service, using a card
 * with one button for each plus a cancel button. refresh() reads the current permission state and
 * dims every action button that is not the next step. onClick ignores dimmed buttons and forwards
 * a tap on the active step to PanelCallbacks: onStop() for the overlay and onDestroy() for the
 * service. refresh() runs at the end of onCreate and uses the buttons that onCreate creates, so it
 * cannot run earlier; it calls cancel() once both checks pass.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.PermissionChecks;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class PermissionDialog extends BaseDialogView {
    public final PanelCallbacks callback;
    /**
     * Both action fields stay null until onCreate builds them.
     */
    public ios_TextB overlayAction;
    public ios_TextB serviceAction;

    public PermissionDialog(Context context, PanelCallbacks callback)
    {
        super(context);
        this.callback=callback;
    }

    public void refresh() {

        // Only the next missing permission stays fully visible
        overlayAction.setAlpha(0.4f);
        serviceAction.setAlpha(0.4f);
        // Case trace: with the overlay missing, the overlay button gets 1 and the service button
        // 0.4; with the overlay granted but the service off, the overlay button gets 0.4 and the
        // service button 1; with both granted it also calls cancel().
        if (!PermissionChecks.hasOverlayPermission(getContext())) {
            overlayAction.setAlpha(1f);
        } else {
            serviceAction.setAlpha(1f);
            if(PermissionChecks.hasServiceEnabled(getContext()))cancel();
        }
    }
    public final View createDivider() {
        View view = new View(getContext());
        view.setBackgroundColor(Color.parseColor("#30000000"));
        return view;
    }

    public void onClick(View v) {

        // The 0.9 threshold separates the 1f active alpha from the 0.4f dimmed one; the cancel
        // button is never dimmed, so its taps always pass this check.
        if(v.getAlpha()<0.9f)return;
        // Permissions are checked again on each tap, so a button whose permission was granted
        // since the last refresh falls through to the id test, where only id 125, the cancel
        // button, acts.
        if(v== overlayAction&&!PermissionChecks.hasOverlayPermission(getContext())) callback.onStop();
        else if(v== serviceAction&&!PermissionChecks.hasServiceEnabled(getContext())) callback.onDestroy();
        else if (v.getId() == 125) cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int sW = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);

        LinearLayout tv = new LinearLayout(getContext());
        tv.setOrientation(LinearLayout.VERTICAL);
        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(tv, sW * 72 / 100, -2);

        setContentView(root);


        int margins = sW / 25;
        tv.setBackground(app.prefs.LauncherUtils.roundedDrawableScaled(getContext(), Color.parseColor("#eaffffff")));
        TextView txtTitle = new ios_TextB(getContext());
        txtTitle.setTextColor(Color.BLACK);
        txtTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        LinearLayout.LayoutParams paTitle = new LinearLayout.LayoutParams(-2, -2);
        paTitle.setMargins(margins, margins * 4 / 3, margins, margins / 6);
        tv.addView(txtTitle, paTitle);
        txtTitle.setText(R.string.permission);
        txtTitle.setSingleLine();

        txtTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        txtTitle.setSelected(true);

        TextView txtMessage = new ios_TextM(getContext());
        txtMessage.setText(R.string.permission_request);
        txtMessage.setGravity(Gravity.CENTER_HORIZONTAL);
        txtMessage.setTextColor(Color.BLACK);
        txtMessage.setEllipsize(TextUtils.TruncateAt.END);
        txtMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 3.3f / 100));

        LinearLayout.LayoutParams paMessage = new LinearLayout.LayoutParams(-2, -2);
        paMessage.setMargins(margins, 0, margins, margins * 4 / 3);
        tv.addView(txtMessage, paMessage);


        tv.addView(createDivider(), -1, 1);


        overlayAction = new ios_TextB(getContext());
        overlayAction.setId(124);
        overlayAction.setTextColor(Color.parseColor("#3478f6"));
        overlayAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        overlayAction.setText(R.string.draw_other_apps);
        overlayAction.setOnClickListener(this::onClick);
        overlayAction.setGravity(Gravity.CENTER);
        // For sW = 1080 each button is (int) 124.2 = 124 px tall.
        int heightButtons = (int) (sW * 11.5f / 100);
        tv.addView(overlayAction, -1, heightButtons);

        tv.addView(createDivider(), -1, 1);

        serviceAction = new ios_TextB(getContext());
        serviceAction.setId(123);
        serviceAction.setTextColor(Color.parseColor("#3478f6"));
        serviceAction.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        serviceAction.setText(R.string.permission_service);
        serviceAction.setOnClickListener(this::onClick);
        serviceAction.setGravity(Gravity.CENTER);

        tv.addView(serviceAction, -1, heightButtons);

        // A new divider is created each time because a view can only have one parent.
        tv.addView(createDivider(), -1, 1);

        TextView btnCancel = new ios_TextM(getContext());
        btnCancel.setId(125);
        btnCancel.setTextColor(Color.parseColor("#3478f6"));
        btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (sW * 4.3f / 100));
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(this::onClick);
        btnCancel.setGravity(Gravity.CENTER);
        tv.addView(btnCancel, -1, heightButtons);

        // Sets the starting alpha of both action buttons, and may close the dialog at once if both
        // permissions are already granted.
        refresh();
    }
}
