/*
 * Builds a centred white card in code inside `onCreate`, with a title, a message and two
 * full-width buttons separated by one-pixel dividers. Every size is a percentage of the screen
 * width. Both buttons send their click to `onClick`, which reports to the optional
 * `PremiumListener`, passing back the index given at construction, and always dismisses the
 * dialog.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class PremiumDialog extends BaseDialogView {
    /**
     * May be null; clicks still dismiss the dialog.
     */
    public final PremiumListener listener;
    /**
     * Passed back unchanged to the listener, so the caller can tell which request the answer
     * belongs to.
     */
    public final int index;

    public interface PremiumListener {
        void onPremium(int mIndex);
        void onCancel(int mIndex);
    }

    public PremiumDialog(Context context, int mIndex, PremiumListener backgroundListener) {
        super(context);
        this.listener = backgroundListener;
        this.index = mIndex;
    }

    public final View createDivider() {
        View divider = new View(getContext());
        // A translucent black line; it is added with a height of 1 px.
        divider.setBackgroundColor(Color.parseColor("#30000000"));
        return divider;
    }

    public void onClick(View view) {
        if (listener != null) {
            // The premium callback fires only for the view with id 123, which is set on `btnYes`.
            if (view.getId() == 123) {
                listener.onPremium(index);
            } else if (view.getId() == 125) {
                listener.onCancel(index);
            }
        }
        // Runs for every click, whether or not a listener exists.
        cancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every size is derived from this width. For 1080 px, the card is 777 px wide, the padding
        // 43 px and the button rows 124 px high.
        int ledScreen = getContext().getResources().getDisplayMetrics().widthPixels;
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER);
        final LinearLayout textDesign = new LinearLayout(getContext());
        textDesign.setOrientation(LinearLayout.VERTICAL);
        textDesign.setGravity(Gravity.CENTER_HORIZONTAL);
        root.addView(textDesign, ledScreen * 72 / 100, -2);
        setContentView(root);
        int padding = ledScreen / 25;
        Drawable background2 = LauncherUtils.roundedDrawableScaled(getContext(), Color.parseColor("#eaffffff"));
        textDesign.setBackground(background2);
        ios_TextB textTitle = new ios_TextB(getContext());
        textTitle.setTextColor(Color.BLACK);
        textTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * ledScreen / 100f);
        LinearLayout.LayoutParams mr = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The top margin of the title is one third larger than the padding, and its bottom margin
        // is one sixth of it.
        mr.setMargins(padding, padding * 4 / 3, padding, padding / 6);
        textDesign.addView(textTitle, mr);
        textTitle.setText(R.string.widget);
        textTitle.setSingleLine();
        textTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee only scrolls while the view is selected, so long titles scroll instead of
        // being cut off.
        textTitle.setSelected(true);
        TextView textView = new ios_TextM(getContext());
        textView.setText(R.string.content_dialog_ads_add);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.BLACK);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 3.3f * ledScreen / 100f);
        LinearLayout.LayoutParams mr2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mr2.setMargins(padding, 0, padding, padding * 4 / 3);
        textDesign.addView(textView, mr2);
        textDesign.addView(createDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextView btnYes = new ios_TextB(getContext());
        btnYes.setId(123);
        btnYes.setTextColor(Color.parseColor("#3478f6"));
        btnYes.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * ledScreen / 100f);
        btnYes.setText(R.string.go_premium);
        // Both buttons share `onClick`, which decides what to do from the view id.
        btnYes.setOnClickListener(this::onClick);
        btnYes.setGravity(Gravity.CENTER);
        textDesign.addView(btnYes, ViewGroup.LayoutParams.MATCH_PARENT, (int) (ledScreen * 11.5f / 100f));
        textDesign.addView(createDivider(), LinearLayout.LayoutParams.MATCH_PARENT, 1);

        TextView cancelButton = new ios_TextM(getContext());
        cancelButton.setId(124);
        cancelButton.setTextColor(Color.parseColor("#3478f6"));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.3f * ledScreen / 100f);
        cancelButton.setText(R.string.cancel);
        cancelButton.setOnClickListener(this::onClick);
        cancelButton.setGravity(Gravity.CENTER);
        textDesign.addView(cancelButton, LinearLayout.LayoutParams.MATCH_PARENT, (int) (ledScreen * 11.5f / 100f));
    }
}
