/*
 * Builds the whole alert in code inside init and sizes every margin, text and button from the
 * screen width sW, so the card scales with the display. The caller wires the buttons through
 * setPolicyResult and plays the entry animation with show.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.custom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.ios.view.PolicyClickListener;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

/**
 * The policy alert: a centred card on a dimmed background with the policy title, its text, and
 * Cancel and Accept buttons that report to the PolicyResult listener. Taps on the card itself are
 * swallowed so they do not reach the views below.
 */
public class ios_ViewPolicy extends RelativeLayout {
    public final LinearLayout card;
    public PolicyResult policyResult;

    public interface PolicyResult {
        void onAccept();

        void onCancel();
    }

    /**
     * card is created before init because init adds every child view to it.
     */
    public ios_ViewPolicy(Context context) {
        super(context);
        card = new LinearLayout(context);
        init(context);
    }

    public ios_ViewPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        card = new LinearLayout(context);
        init(context);
    }

    private void init(Context context) {
        // #66000000 is black at 0x66 alpha, about 40 percent, which dims whatever lies under the
        // alert.
        setBackgroundColor(Color.parseColor("#66000000"));
        int sW = getResources().getDisplayMetrics().widthPixels;
        // On a 1080-pixel-wide screen, margins is 43 px and heightButtons is 1080 * 11.5 / 100 =
        // 124 px after truncation.
        int margins = sW / 25;
        int heightButtons = (int) (sW * 11.5f / 100);

        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setColor(Color.parseColor("#f5ffffff"));
        cardBackground.setCornerRadius(sW / 25f);
        card.setBackground(cardBackground);
        // Setting a click listener makes the card clickable, so a tap on it is consumed there and
        // does not reach this dimmed layer.
        card.setOnClickListener(PolicyClickListener.INSTANCE);
        // The card is 80 percent of the screen width, wraps its height (-2) and is centred in this
        // layout.
        RelativeLayout.LayoutParams cardParams = new RelativeLayout.LayoutParams(sW * 80 / 100, -2);
        cardParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(card, cardParams);

        ios_TextB title = new ios_TextB(context);
        title.setText(R.string.policy);
        title.setTextColor(Color.BLACK);
        // Sizes are set in pixels from sW, so they ignore the user's font scale. Here 4.3 percent
        // of 1080 gives 46.44 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, sW * 4.3f / 100);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(-2, -2);
        titleParams.setMargins(margins, margins, margins, margins / 3);
        card.addView(title, titleParams);

        // The text scrolls inside a box of at most half the screen width in height.
        ScrollView scrollView = new ScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        ios_TextM content = new ios_TextM(context);
        content.setText(R.string.content_policy);
        content.setTextColor(Color.BLACK);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, sW * 3.3f / 100);
        content.setPadding(margins, 0, margins, margins);
        scrollView.addView(content, -1, -2);
        // The scroll box gets a fixed height of sW / 2, which is 540 px on a 1080-wide screen,
        // however long the text is.
        card.addView(scrollView, -1, sW / 2);

        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        card.addView(divider, -1, 1);

        LinearLayout buttons = new LinearLayout(context);
        card.addView(buttons, -1, heightButtons);
        ios_TextM cancel = new ios_TextM(context);
        cancel.setText(R.string.cancel);
        cancel.setTextColor(Color.parseColor("#3478f6"));
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, sW * 4.3f / 100);
        cancel.setGravity(Gravity.CENTER);
        cancel.setOnClickListener(v -> onCancelClick());
        // A width of 0 with weight 1 splits the row equally between Cancel and Accept, on either
        // side of the one-pixel line.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, -1, 1f));
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#30000000"));
        buttons.addView(line, 1, -1);
        ios_TextB accept = new ios_TextB(context);
        accept.setText(R.string.accept);
        accept.setTextColor(Color.parseColor("#3478f6"));
        accept.setTextSize(TypedValue.COMPLEX_UNIT_PX, sW * 4.3f / 100);
        accept.setGravity(Gravity.CENTER);
        accept.setOnClickListener(v -> onAcceptClick());
        buttons.addView(accept, new LinearLayout.LayoutParams(0, -1, 1f));
    }

    /**
     * Taps that land on the card are consumed here and do nothing.
     */
    public static void handleClick(View view) {
    }

    /**
     * With no listener set, a tap on either button does nothing and the alert stays shown.
     */
    public void onAcceptClick() {
        if (this.policyResult != null) {
            this.policyResult.onAccept();
        }
    }

    public void onCancelClick() {
        if (this.policyResult != null) {
            this.policyResult.onCancel();
        }
    }

    public void setPolicyResult(PolicyResult policyResult) {
        this.policyResult = policyResult;
    }

    /**
     * Pops the card in, as an iOS alert appears.
     */
    public void show() {
        // Only the card scales; the dimmed background appears at once. The card eases from 1.1 to
        // 1.0 over 300 ms, and each call starts again from 1.1.
        this.card.setScaleX(1.1f);
        this.card.setScaleY(1.1f);
        this.card.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
    }
}
