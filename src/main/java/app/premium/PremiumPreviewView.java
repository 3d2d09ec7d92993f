/*
 * Builds a premium comparison screen in code as a vertical stack: a close button, an icon, a title
 * and subtitle, a header with two column labels, five feature rows, a button, trial text and a
 * divider. Sizes, margins and text sizes are fractions of the screen width, and two weighted
 * spacers share the leftover height. A theme flag read once from SettingsPrefs picks the
 * background and title colors and is passed to every feature row. Clicks go to the host
 * ios_ActivityPreview: the close button calls closePreview and the main button finishes the
 * activity.
 */
package app.premium;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.premium.ios_ActivityPreview;

import app.prefs.SettingsPrefs;

import app.widget4.FeatureRow;

public class PremiumPreviewView extends LinearLayout {

    /**
     * The constructor's context cast to the preview activity; any other context throws
     * ClassCastException.
     */
    public final ios_ActivityPreview activity;

    @SuppressLint("WrongConstant")
    public PremiumPreviewView(Context context) {
        super(context);
        // Read once here, so a later change to the setting does not recolor a view that is already
        // built.
        boolean requetListener = SettingsPrefs.isLauncherThemeEnabled(context);
        activity = (ios_ActivityPreview) context;

        setOrientation(LinearLayout.VERTICAL);

        int width = getResources().getDisplayMetrics().widthPixels;

        /* ================= CLOSE BUTTON ================= */

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.ios_ic_close_pro);
        close.setColorFilter(Color.parseColor("#aaaaaa"));


        // The base spacing unit is 3% of the width, e.g. 32 px on a 1080 px screen; most paddings
        // and margins are p or a fraction of it.
        int p = width * 3 / 100;


        close.setPadding(p, p, p, p);
        close.setOnClickListener(this::onCloseClick);
        // The close button is a square a tenth of the width wide (108 px at 1080), with p padding
        // and a p/2 left margin.
        LayoutParams closeParams = new LayoutParams(width / 10, width / 10);
        closeParams.setMargins(p / 2, 0, 0, 0);
        addView(close, closeParams);

        /* ================= ICON ================= */

        ImageView icon = new ImageView(context);
        // The icon is a centered square 11% of the width wide, 118 px at 1080.
        LayoutParams iconParams = new LayoutParams(width * 11 / 100, width * 11 / 100);
        iconParams.gravity = Gravity.CENTER_HORIZONTAL;
        iconParams.setMargins(0, p / 4, 0, p);
        addView(icon, iconParams);

        /* ================= TITLE ================= */

        TextView title = new ios_TextB(context);
        title.setText(R.string.title_preview);
        // Text sizes are raw pixels scaled to the width: 5.6% gives about 60 px for the title on a
        // 1080 px screen.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 5.6f / 100);

        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.setMargins(0, 0, 0, p / 3);
        addView(title, titleParams);

        /* ================= SUBTITLE ================= */

        TextView subtitle = new ios_TextM(context);
        subtitle.setTextColor(Color.parseColor("#aaaaaa"));
        subtitle.setText(R.string.unlock_all);
        subtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.6f / 100);

        LayoutParams subParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        subParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(subtitle, subParams);

        /* ================= SPACER ================= */

        View spacer1 = new View(context);

        // With zero height and weight 1, this spacer takes part of the leftover height; spacer2
        // has weight 3, so this one gets a quarter and spacer2 three quarters.
        LayoutParams spacerParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f);
        addView(spacer1, spacerParams1);

        /* ================= HEADER ================= */

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);

        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The header's right margin of p/2 matches the one addFeatureRow gives each row.
        headerParams.setMargins(0, 0, p / 2, p / 2);
        addView(header, headerParams);

        View headerSpacer = new View(context);
        // Header weights 4, 1 and 1 split the width into sixths, so the two labels share the right
        // third, a sixth each.
        LayoutParams hs = new LayoutParams(0, 10, 4f);
        header.addView(headerSpacer, hs);

        TextView proText = new ios_TextM(context);
        proText.setText(R.string.premium);
        proText.setGravity(Gravity.CENTER_HORIZONTAL);
        proText.setTextColor(Color.parseColor("#aaaaaa"));
        proText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3f / 100);

        header.addView(proText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        TextView freeText = new ios_TextM(context);
        freeText.setText(R.string.basic);
        freeText.setGravity(Gravity.CENTER_HORIZONTAL);
        freeText.setTextColor(Color.parseColor("#aaaaaa"));
        freeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3f / 100);

        header.addView(freeText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        /* ================= FEATURES ================= */

        addFeatureRow(requetListener,true, R.string.ios_launcher, R.drawable.ios_ic_home_launcher);
        addFeatureRow(requetListener,true, R.string.customizable_look, R.drawable.ios_ic_custom_look);
        addFeatureRow(requetListener,false, R.string.full_features, R.drawable.ios_ic_full_feature);
        addFeatureRow(requetListener,false, R.string.unlimited_widgets, R.drawable.ios_ic_unlimited);
        addFeatureRow(requetListener,false, R.string.remove_all_ads, R.drawable.ios_ic_remove_all_ads);

        /* ================= SPACER 2 ================= */

        View spacer2 = new View(context);
        addView(spacer2, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3f));

        /* ================= BUTTON ================= */

        TextView button = new ios_TextB(context);
        button.setText(R.string.go_premium_not_tran);
        button.setTextColor(Color.WHITE);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(this::onPremiumClick);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 4f / 100);
        button.setBackgroundResource(R.drawable.ios_sel_tv_go_premium);

        // The button is 12% of the width tall, 129 px at 1080, inset by p at the sides and p/2
        // above and below.
        LayoutParams btnParams = new LayoutParams(LayoutParams.MATCH_PARENT, width * 12 / 100);
        btnParams.setMargins(p, p / 2, p, p / 2);

        addView(button, btnParams);

        TextView trialText = new ios_TextM(context);
        trialText.setTextColor(Color.parseColor("#aaaaaa"));
        trialText.setText(R.string.trial_content);
        trialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 3.0f / 100);

        LayoutParams trialParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        trialParams.gravity = Gravity.CENTER_HORIZONTAL;
        trialParams.setMargins(0, 0, 0, p / 2);

        addView(trialText, trialParams);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#aaaaaa"));
        // A two-pixel, full-width gray rule closes the stack.
        addView(divider, LayoutParams.MATCH_PARENT, 2);

        /* ================= THEME ================= */

        if (requetListener) {
            setBackgroundColor(Color.WHITE);
            title.setTextColor(Color.BLACK);

        } else {
            setBackgroundColor(Color.BLACK);
            title.setTextColor(Color.WHITE);
        }
    }
    /**
     * Recomputes p from the screen width the same way the constructor does, so rows share its
     * spacing; each row goes below the last added view, which is why the constructor calls this
     * between the header and spacer2.
     */
    public final void addFeatureRow(boolean requetListener,boolean pro, int text, int icon) {

        int width = getResources().getDisplayMetrics().widthPixels;
        int p = width * 3 / 100;

        FeatureRow row = new FeatureRow(getContext());
        row.update(requetListener,pro, text, icon);

        LayoutParams params =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        params.setMargins(0, 0, p / 2, p / 4);
        addView(row, params);
    }

    public void onCloseClick(View item) {
        // Closing is left to the activity's closePreview.
        activity.closePreview();
    }

    /* ================= PREMIUM CLICK ================= */

    public void onPremiumClick(View item) {
        // The premium button only finishes the host activity.
        activity.finish();
    }


}
