/*
 * Builds and drives a bottom-anchored white card for a multi-page setup guide: a title row, a
 * description row, a hidden action row and a navigation bar, with a separate icon view animated
 * above it. The nav bar reports page changes through onPageChanged, which stores the page in
 * stage, refreshes the three text rows and cross-fades the icon. The text, title and icon
 * resources are chosen by stage and by the case-insensitive type string. getIconRes also moves the
 * caller-supplied layout params on or off the card's top edge, so choosing an icon changes layout
 * too.
 */
package app.intro;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import ios.laucherforandroid.ioslauncherforandroid.R;

import app.ads.AdConfig;
import app.prefs.LauncherUtils;
import ui.howtouse.CardStageListener;

public class IntroCard implements PageChangeListener, View.OnClickListener {
    public final CardStageListener listener;
    public final Activity activity;
    /**
     * Current page index (0 to 3 in the nav bar's flow). It is written only by onPageChanged and
     * read by showIcon, getIconRes callers and onClick.
     */
    public int stage = 0;
    /**
     * Matched case-insensitively against "lock", "notification", "control" and "touch". Any other
     * value falls back to the default icon, text and title.
     */
    public String type = "";
    public final ImageView icon;
    public CardView card;
    /**
     * Layout params of a view outside the card, supplied by the caller. The constructor anchors
     * them above the card, and getIconRes later clears or restores that anchor.
     */
    public RelativeLayout.LayoutParams cardParams;
    public final IntroTextRow titleView, descView, actionView;


    public IntroCard(Activity activity, RelativeLayout mainContainer, ImageView icon, FrameLayout container, CardStageListener listener, String type, RelativeLayout.LayoutParams params) {

        this.icon = icon;
        this.listener = listener;
        this.activity = activity;
        this.type = type;
        this.cardParams = params;
        int screenWidth = mainContainer.getResources().getDisplayMetrics().widthPixels;


        // ========== CARD ===========

        card = new CardView(mainContainer.getContext());
        // A generated id is needed because the ABOVE rule on the caller's params refers to the
        // card by id.
        card.setId(View.generateViewId());
        card.setCardBackgroundColor(Color.WHITE);
        // Sizes scale with screen width. At 1080px the elevation is 14.04px and the radius is
        // 67.5px.
        card.setCardElevation(1.3f * screenWidth / 100f);
        card.setRadius(10f * screenWidth / 160f);

        int margin = (int) (6f * screenWidth / 100f);
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // The negative bottom margin pushes the card past the parent's bottom edge. At 1080px,
        // margin is 64, so the bottom margin is -96 and the lower rounded corners are hidden.
        cardParams.setMargins(margin, margin, margin, -(margin * 3) / 2);
        cardParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainContainer.addView(card, cardParams);


        // ========== CONTENT ===========
        LinearLayout containerStage2 = new LinearLayout(mainContainer.getContext());
        containerStage2.setOrientation(LinearLayout.VERTICAL);
        card.addView(containerStage2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // --- Title View ---
        titleView = new IntroTextRow(mainContainer.getContext());
        titleView.setContent(false, 4.4f * screenWidth / 100, getTitleRes(), true);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Side insets are 6/5 of margin, which is 76px at 1080px wide, and are shared by every row
        // below.
        titleParams.setMargins(margin * 6 / 5, margin * 2 / 3, margin * 6 / 5, 0);
        containerStage2.addView(titleView, titleParams);

        // --- Description View ---
        descView = new IntroTextRow(mainContainer.getContext());
        descView.setContent(true, 4.9f * screenWidth / 100, getTextRes(0), true);
        descView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // The negative top margin (-21px at 1080px) pulls the description up against the title.
        descParams.setMargins(margin * 6 / 5, -margin / 3, margin * 6 / 5, margin * 2 / 3);
        containerStage2.addView(descView, descParams);

        // --- Action View ---
        actionView = new IntroTextRow(mainContainer.getContext());
        actionView.setOnClickListener(this);
        // This row is non-gradient, so IntroTextRow.updateText ignores the resource id later
        // passed to it and picks its text from the stage alone.
        actionView.setContent(false, 3.4f * screenWidth / 100, getTextRes(0), false);

        LinearLayout.LayoutParams actionParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        actionParams.setMargins(margin * 6 / 5, 0, margin * 6 / 5, (margin * 3) / 2);
        // The row starts hidden. Clicks on it reach onClick, which acts only once stage is above
        // 0.
        actionView.setVisibility(View.GONE);
        containerStage2.addView(actionView, actionParams);

        // ========== NAVIGATION BAR ===========
        IntroNavBar navBar = new IntroNavBar(mainContainer.getContext(), container);
        // The nav bar calls back into this card for page changes and for finishing.
        navBar.setPageChangeResult(this);

        // The bar height is 12% of screen width, matching the nav bar's square back button (129px
        // at 1080px).
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                screenWidth * 12 / 100
        );
        params5.setMargins(margin * 6 / 5, 0, margin * 6 / 5, (margin * 4) / 2);
        containerStage2.addView(navBar, params5);

        // This uses the field, i.e. the caller's params, not the local cardParams that shadows it
        // above. The caller's view is placed above the card.
        this.cardParams.addRule(RelativeLayout.ABOVE, card.getId());
    }


    @Override
    public void onFinish() {
        listener.onFinish();
    }

    @Override
    public void onPageChanged(int newIndex) {
        stage = newIndex;
        // The 1 is ignored because the action row is non-gradient, as set in the constructor.
        actionView.updateText(newIndex, 1);
        titleView.updateText(newIndex, getTitleRes());
        descView.updateText(newIndex, getTextRes(newIndex));
        // stage is already updated, so the icon chosen when the fade-out ends matches the new
        // page.
        fadeOutThenShow();
    }

    public void showIcon() {
        // Copies stage before posting, so the icon reflects the stage when showIcon was called,
        // not when the runnable runs.
        final int page = stage;
        activity.runOnUiThread(new Runnable() { // ✅ Use activity.runOnUiThread
            @Override
            public void run() {
                icon.setImageResource(getIconRes(page));
                icon.animate()
                        .alpha(1f)
                        .translationY(0)
                        .setDuration(300)
                        .withEndAction(null)
                        .setStartDelay(80)
                        .start();
            }
        });
    }

    /**
     * Besides returning a drawable, this mutates cardParams: stage 3 detaches the caller's view
     * from the card and stage 2 re-attaches it. Stages 0 and 1 leave the anchor as it is.
     */
    public int getIconRes(int stage) {

        if (stage == 3) {
            cardParams.addRule(RelativeLayout.ABOVE, 0); // remove it
        } else if (stage == 2) {
            cardParams.addRule(RelativeLayout.ABOVE, card.getId()); // set back again
        }

        // Stage 0 always gives the default image. For example, type "Control" at stage 3 gives
        // ios_ic_intro_cc_show, while an unknown type or a stage outside 0 to 3 gives the default.
        if (stage == 0) {
            return R.drawable.ios_im_guild_default;
        } else if (type.equalsIgnoreCase("lock")) {
            if (stage == 1) return R.drawable.ios_ic_intro_permission;
            else if (stage == 2) return R.drawable.ios_ic_intro_lock;
            else if (stage == 3) return R.drawable.ios_im_guild_lock;
        } else if (type.equalsIgnoreCase("notification")) {
            if (stage == 1) return R.drawable.ios_ic_intro_permission;
            else if (stage == 2) return R.drawable.ios_ic_intro_notification;
            else if (stage == 3) return R.drawable.ios_ic_intro_noti_show;
        } else if (type.equalsIgnoreCase("control")) {
            if (stage == 1) return R.drawable.ios_ic_intro_permission2;
            else if (stage == 2) return R.drawable.ios_ic_intro_control_center;
            else if (stage == 3) return R.drawable.ios_ic_intro_cc_show;
        } else if (type.equalsIgnoreCase("touch")) {
            if (stage == 1) return R.drawable.ios_ic_intro_permission2;
            else if (stage == 2) return R.drawable.ios_ic_intro_assistive;
            else if (stage == 3) return R.drawable.ios_ic_intro_assi_show;
        }
        return R.drawable.ios_im_guild_default;
    }

    /**
     * Stages 0 and 1 share one string across all types. Stages 2 and 3 depend on type, and
     * anything unmatched returns intro_set_defult.
     */
    public int getTextRes(int stage) {

        if (stage == 0) return R.string.intro_set_defult;
        if (stage == 1) return R.string.intro_allow_perm;

        if (type.equalsIgnoreCase("lock")) {
            if (stage == 2) return R.string.intro_set_acc_lock;
            if (stage == 3) return R.string.intro_set_lock;
        }

        if (type.equalsIgnoreCase("notification")) {
            if (stage == 2) return R.string.intro_set_acc_noti;
            if (stage == 3) return R.string.intro_swip_noti;
        }

        if (type.equalsIgnoreCase("control")) {
            if (stage == 2) return R.string.intro_set_acc_cc;
            if (stage == 3) return R.string.intro_swip_cc;
        }

        if (type.equalsIgnoreCase("touch")) {
            if (stage == 2) return R.string.intro_set_acc_touch;
            if (stage == 3) return R.string.intro_custom_touch;
        }

        return R.string.intro_set_defult;
    }

    /**
     * The title depends only on type. An unmatched type gets the same title as "lock".
     */
    public int getTitleRes() {
        if (type.equalsIgnoreCase("lock")) {
            return R.string.set_lock_screen;
        } else if (type.equalsIgnoreCase("notification")) {
            return R.string.set_notification;
        } else if (type.equalsIgnoreCase("control")) {
            return R.string.set_control;
        } else if (type.equalsIgnoreCase("touch")) {
            return R.string.set_touch;
        }
        return R.string.set_lock_screen;
    }

    public final void fadeOutThenShow() {
        activity.runOnUiThread(new Runnable() { // ✅ Use activity.runOnUiThread
            @Override
            public void run() {
                // Fades the icon out and drops it by a twentieth of its height (20px for a 400px
                // icon, integer division). The end action then fades the new icon back in at
                // translation 0.
                icon.animate()
                        .alpha(0f)
                        .translationY(icon.getHeight() / 20)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // This already ensures runOnUiThread internally
                                showIcon();
                            }
                        })
                        .start();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // ✅ Only handle clicks if stage is > 0
        if (stage > 0) {
            // Opens the URL returned by AdConfig.getPolicyUrl, using the clicked view's context.
            LauncherUtils.openUrl(v.getContext(), new AdConfig(activity).getPolicyUrl());
        }
    }
}
