package app.ios.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.assistive.AssistiveModes;
import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_ViewSwitch;

/**
 * One row of a settings section: icon, title, and at the end an optional value text, chevron or
 * switch, with a hairline divider under the title that the last row of a section hides. Sizes
 * follow the screen width and text colours the launcher theme. setIconAndTitle also sets the
 * row's view id to the title resource, which is how pages tell their rows apart.
 */
public class SettingItem extends LinearLayout {
    public final ImageView icon;
    public final ios_TextM title;
    public final ios_TextM value;
    public final ImageView arrow;
    public final View badge;
    public final View divider;
    public ios_ViewSwitch switchView;
    public final int width;

    public interface SettingItemListener {
        void onCheckedChanged(SettingItem item, boolean status);
    }

    public SettingItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        width = getResources().getDisplayMetrics().widthPixels;
        boolean light = SettingsPrefs.isLauncherThemeEnabled(context);
        int margin = width / 25;

        icon = new ImageView(context);
        int iconSize = (int) (width * 7.5f / 100);
        LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
        iconParams.setMargins(margin, 0, margin, 0);
        addView(icon, iconParams);

        // Title, value, chevron and switch sit in one line above the divider.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        addView(content, new LayoutParams(0, -1, 1.0f));
        LinearLayout line = new LinearLayout(context);
        line.setGravity(Gravity.CENTER_VERTICAL);
        content.addView(line, new LayoutParams(-1, 0, 1.0f));

        title = new ios_TextM(context);
        title.setTextColor(light ? Color.BLACK : Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.8f / 100);
        title.setSingleLine();
        line.addView(title, new LayoutParams(-2, -2));

        badge = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.parseColor("#ff3b30"));
        badge.setBackground(dot);
        badge.setVisibility(GONE);
        LayoutParams badgeParams = new LayoutParams(width / 50, width / 50);
        badgeParams.setMargins(width / 50, 0, 0, 0);
        line.addView(badge, badgeParams);

        line.addView(new View(context), new LayoutParams(0, 1, 1.0f));

        value = new ios_TextM(context);
        value.setTextColor(Color.parseColor("#8e8e93"));
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100);
        value.setSingleLine();
        value.setGravity(Gravity.CENTER_VERTICAL);
        value.setVisibility(GONE);
        line.addView(value, new LayoutParams(-2, -1));

        arrow = new ImageView(context);
        arrow.setImageResource(R.drawable.ios_ic_next);
        arrow.setVisibility(GONE);
        LayoutParams arrowParams = new LayoutParams(width / 25, width / 25);
        arrowParams.setMargins(width / 60, 0, margin, 0);
        line.addView(arrow, arrowParams);

        divider = new View(context);
        divider.setBackgroundColor(light ? Color.parseColor("#33000000") : Color.parseColor("#33ffffff"));
        content.addView(divider, -1, 1);
    }

    public void hideDivider() {
        this.divider.setVisibility(GONE);
    }

    /**
     * A small red dot after the title.
     */
    public void setBadge() {
        this.badge.setVisibility(VISIBLE);
    }

    public void setIconAndTitle(int iconRes, int titleRes) {
        this.icon.setImageResource(iconRes);
        this.title.setText(titleRes);
        setId(titleRes);
    }

    public void setStatus(boolean status) {
        if (this.switchView != null) {
            this.switchView.setStatus(status);
        }
    }

    /**
     * Puts a switch at the end of the row; each flip by the user is reported with this row.
     */
    public void setSwitch(SettingItemListener listener, boolean status) {
        if (this.switchView == null) {
            int switchHeight = (int) (6.3f * width / 100.0f);
            int switchWidth = (int) (13.6f * switchHeight / 8.3f);
            this.switchView = new ios_ViewSwitch(getContext());
            LayoutParams params = new LayoutParams(switchWidth, switchHeight);
            params.setMargins(0, 0, width / 25, 0);
            ((LinearLayout) this.arrow.getParent()).addView(this.switchView, params);
        }
        this.switchView.setStatus(status);
        this.switchView.setStatusResult(isOn -> listener.onCheckedChanged(this, isOn));
    }

    /**
     * Shows the name of an assistive-touch action (an AssistiveModes id) as the value.
     */
    public void setValue(int modeId) {
        setValue(getContext().getString(AssistiveModes.allModeItems().get(modeId).getText()), null);
    }

    /**
     * Shows text at the end of the row. A non-null listener is called when the row is tapped; null
     * keeps the current one, so the text alone can be refreshed.
     */
    public void setValue(String text, View.OnClickListener listener) {
        this.value.setVisibility(VISIBLE);
        this.value.setText(text);
        if (this.arrow.getVisibility() != VISIBLE) {
            this.value.setPadding(0, 0, width / 25, 0);
        }
        if (listener != null) {
            setOnClickListener(listener);
        }
    }

    /**
     * The value is a choice the row cycles through, so the chevron is shown after it.
     */
    public void setValueMode() {
        showArrow();
    }

    public void showArrow() {
        this.arrow.setVisibility(VISIBLE);
        this.value.setPadding(0, 0, 0, 0);
    }
}
