/*
 * Builds one list row for an app: the icon at the start, a dimmed subtitle pinned to the end, and
 * a single-line label filling the space between them, with a one-pixel divider under the text
 * area. Every size is a fraction of the screen width in pixels, read in the constructor. `bind`
 * stores the app, shows or hides the row, and fills the label, subtitle and icon. The boolean
 * `setVisibility` overload hides the row whenever no app is bound, so `bind` assigns `app` before
 * calling it.
 */
package launcher.items;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import app.prefs.LauncherUtils;

public class AppItemView extends RelativeLayout {
    public final ios_TextM subtitleView;
    public final ImageView iconView;
    public final ios_TextM labelView;
    public ios_ItemApplicationIos app;

    public AppItemView(Context context) {
        super(context);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;

        // The icon is 15% of the width. For example, a 1080 px screen gives a 162 px icon with 45
        // px margins on every side.
        int iconSize = (screenWidth * 150) / 1000;
        int padding = screenWidth / 24;

        // --- Icon ---
        iconView = new ImageView(context);
        // Every sibling rule below refers to the icon by this id, and `RelativeLayout` cannot
        // resolve a rule against a view without one.
        iconView.setId(R.id.iconView);
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
        iconParams.setMargins(padding, padding, padding, padding);
        addView(iconView, iconParams);

        // --- Subtitle ---
        subtitleView = new ios_TextM(context);
        // The label's `START_OF` rule refers to this id, so the subtitle must have one.
        subtitleView.setId(R.id.textSubtitle);
        subtitleView.setTextColor(Color.parseColor("#aaffffff"));
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 2.5f / 100);
        subtitleView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams subtitleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        int textMargin = screenWidth / 25;
        subtitleParams.setMargins(0, 0, textMargin, 0);
        subtitleParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        // Matching the icon's top and bottom gives the subtitle the icon's height, so
        // `CENTER_VERTICAL` gravity centres its text against the icon.
        subtitleParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        subtitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
        addView(subtitleView, subtitleParams);

        // --- Main Label ---
        labelView = new ios_TextM(context);
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidth * 3.5f / 100);
        labelView.setTextColor(Color.WHITE);
        labelView.setPadding(0, 0, textMargin, 0);
        labelView.setSingleLine();
        labelView.setEllipsize(TextUtils.TruncateAt.END);
        labelView.setGravity(Gravity.CENTER_VERTICAL);

        LayoutParams labelParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // These rules pin the label between the icon's end and the subtitle's start. With a single
        // line and end ellipsis, a long label is cut off instead of pushing the subtitle out.
        labelParams.addRule(RelativeLayout.START_OF, subtitleView.getId());
        labelParams.addRule(RelativeLayout.ALIGN_TOP, iconView.getId());
        labelParams.addRule(RelativeLayout.ALIGN_BOTTOM, iconView.getId());
        labelParams.addRule(RelativeLayout.END_OF, iconView.getId());
        addView(labelView, labelParams);

        // --- Divider ---
        View divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.divider));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The divider starts at the icon's end so it never runs under the icon. It sits below the
        // icon's bottom margin.
        dividerParams.addRule(RelativeLayout.END_OF, iconView.getId());
        dividerParams.addRule(RelativeLayout.BELOW, iconView.getId());
        dividerParams.setMargins(0, 0, textMargin, 0);
        addView(divider, dividerParams);
    }

    /**
     * Binds data into the view.
     */
    public void bind(ios_ItemApplicationIos app, String subtitle, boolean forcedVisible) {
        // `app` is stored before the null check because `setVisibility(boolean)` reads it. On null
        // the row becomes `GONE`.
        this.app = app;

        if (app == null) {
            setVisibility(false);
            return;
        }

        // A false `forcedVisible` hides the row, but the texts and icon are still filled below.
        setVisibility(forcedVisible);

        // A non-empty `labelChange` wins. For example, `""` or null falls back to `getLabel()`.
        if (app.getLabelChange() != null && !app.getLabelChange().isEmpty()) {
            labelView.setText(app.getLabelChange());
        } else {
            labelView.setText(app.getLabel());
        }

        subtitleView.setText(subtitle);

        // 15% of the width gives the same integer as `iconSize`, since 150/1000 equals 15/100. For
        // 1080 both are 162.
        LauncherUtils.loadAppIcon(
                iconView,
                app,
                ((getResources().getDisplayMetrics().widthPixels * 15) / 100)
        );
    }

    public ios_ItemApplicationIos getApp() {
        return app;
    }

    /**
     * This overload takes a boolean rather than `View`'s int constant. It shows the row only when
     * asked and an app is bound.
     */
    public void setVisibility(boolean visible) {
        if (visible && app != null) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.GONE);
        }
    }
}
