package app.ios.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.prefs.PermissionChecks;
import app.prefs.SettingsPrefs;

import dialogs.PanelCallbacks;
import dialogs.PermissionDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_service.ios_ServiceControl;

/**
 * A vertical settings page in the iOS grouped style: a large title, then rounded sections that
 * subclasses fill with rows. Colours follow the launcher theme and sizes the screen width.
 * <p>
 * Pages of overlay features need the accessibility service (and some also the overlay
 * permission). updateState stores in enabled whether they are granted; while they are missing,
 * showPermissionRequest adds a notice whose button opens the permission dialog. The dialog needs
 * the host activity, given by setDialogPerResult.
 */
public class SettingsPage extends LinearLayout implements View.OnClickListener {
    public final ios_TextB titleView;
    public final boolean lightTheme;
    public final int width;
    public boolean enabled;
    public boolean overlayNeeded;
    public LinearLayout permissionLayout;
    public PermissionDialog permissionDialog;

    public SettingsPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
        width = getResources().getDisplayMetrics().widthPixels;
        lightTheme = SettingsPrefs.isLauncherThemeEnabled(context);
        setBackgroundColor(lightTheme ? Color.parseColor("#f2f2f7") : Color.BLACK);
        titleView = new ios_TextB(context);
        titleView.setTextColor(lightTheme ? Color.BLACK : Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 7f / 100);
        titleView.setPadding(width / 25, width / 10, width / 25, width / 40);
        addView(titleView, -1, -2);
    }

    public void setTitle(int titleRes) {
        this.titleView.setText(titleRes);
    }

    /**
     * size is a percentage of the screen width.
     */
    public void setTitleSize(float size) {
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * size / 100);
    }

    /**
     * Adds a rounded section card for rows and returns it. bottomMargin is a percentage of the
     * screen width: 4 keeps the usual gap to what follows, 0 lets the next view set the gap.
     */
    public LinearLayout addSection(int bottomMargin) {
        LinearLayout section = new LinearLayout(getContext());
        section.setOrientation(VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(lightTheme ? Color.WHITE : Color.parseColor("#1c1c1e"));
        background.setCornerRadius(getResources().getDimension(R.dimen.border_layout_setting));
        section.setBackground(background);
        section.setClipToOutline(true);
        LayoutParams params = new LayoutParams(-1, -2);
        params.setMargins(width / 25, 0, width / 25, width * bottomMargin / 100);
        addView(section, params);
        return section;
    }

    /**
     * The intent that hands a change to the overlay service; id says what changed.
     */
    public Intent createIntent(int id) {
        Intent intent = new Intent(getContext(), ios_ServiceControl.class);
        intent.putExtra("data_id_notification", id);
        return intent;
    }

    /**
     * Builds the permission dialog for the host activity: its buttons open the overlay
     * permission screen and the accessibility settings.
     */
    public void setDialogPerResult(Activity activity) {
        this.permissionDialog = new PermissionDialog(activity, new PanelCallbacks() {
            @Override
            public void onStart() {
            }

            @Override
            public void onStop() {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName())));
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onResume() {
            }

            @Override
            public void onDestroy() {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Adds the notice shown while the permissions are missing. overlayNeeded says whether the page
     * also needs the overlay permission, which updateState then checks too. Subclasses show or
     * hide the notice from enabled.
     */
    public void showPermissionRequest(boolean overlayNeeded) {
        this.overlayNeeded = overlayNeeded;
        int margin = width / 25;
        permissionLayout = new LinearLayout(getContext());
        permissionLayout.setOrientation(VERTICAL);
        permissionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(lightTheme ? Color.WHITE : Color.parseColor("#1c1c1e"));
        background.setCornerRadius(getResources().getDimension(R.dimen.border_layout_setting));
        permissionLayout.setBackground(background);
        ios_TextM message = new ios_TextM(getContext());
        message.setText(R.string.permission_request);
        message.setTextColor(lightTheme ? Color.BLACK : Color.WHITE);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        message.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.3f / 100);
        message.setPadding(margin, margin, margin, margin / 2);
        permissionLayout.addView(message, -1, -2);
        ios_TextB allow = new ios_TextB(getContext());
        allow.setText(R.string.allow);
        allow.setTextColor(Color.parseColor("#3478f6"));
        allow.setGravity(Gravity.CENTER);
        allow.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        allow.setOnClickListener(this);
        permissionLayout.addView(allow, -1, (int) (width * 11.5f / 100));
        LayoutParams params = new LayoutParams(-1, -2);
        params.setMargins(margin, 0, margin, margin);
        addView(permissionLayout, params);
    }

    /**
     * The notice's button: opens the permission dialog.
     */
    @Override
    public void onClick(View view) {
        if (this.permissionDialog != null) {
            this.permissionDialog.show();
        }
    }

    /**
     * Re-reads the permissions into enabled and refreshes the permission dialog if it is open, as
     * when the user comes back from the system settings. Subclasses then update their rows.
     */
    public void updateState() {
        this.enabled = PermissionChecks.hasServiceEnabled(getContext())
                && (!this.overlayNeeded || PermissionChecks.hasOverlayPermission(getContext()));
        if (this.permissionDialog != null && this.permissionDialog.isShowing()) {
            this.permissionDialog.refresh();
        }
    }
}
