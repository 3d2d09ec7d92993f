/*
 * Lays out one text line between two weight-1 spacers. With the first spacer GONE the text sits at
 * the left; with it visible the text is centred. updateText switches between these by stage.
 * setContent fixes font, size, gradient mode and initial text. Afterwards, non-gradient rows show
 * fixed guide and policy strings, while gradient rows take the given resource.
 */
package app.intro;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;

import guide.GradientTextView;

public class IntroTextRow extends LinearLayout {
    public final GradientTextView textView;
    public final View topSpacer;
    public boolean gradientEnabled;
    public boolean useAltFont;

    public IntroTextRow(Context context) {
        super(context);

        setOrientation(HORIZONTAL);
        setLayoutTransition(new LayoutTransition());

        topSpacer = new View(context);
        topSpacer.setVisibility(View.GONE);
        // Both spacers are 10px tall and weight 1, so they share the leftover width equally when
        // both are visible.
        LayoutParams spacerParams = new LayoutParams(0, 10, 1);
        addView(topSpacer, spacerParams);

        textView = new GradientTextView(getContext());
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        View bottomSpacer = new View(context);
        LayoutParams bottomSpacerParams = new LayoutParams(0, 10, 1);
        addView(bottomSpacer, bottomSpacerParams);
    }

    public void setContent(boolean alt, float textSizePx, int textRes, boolean isGradient) {
        gradientEnabled = isGradient;
        useAltFont = alt;

        if (useAltFont) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf");
            textView.setTypeface(customFont);
        } else {
            textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);

        // The gradient is only ever turned off here, never back on.
        if (!gradientEnabled) textView.setShowGradient(false);
        textView.setText(textRes);
    }

    public void updateText(int stage, int newTextRes) {

        // Stage 0 left-aligns the text and any later stage centres it. The visibility checks avoid
        // redundant changes that would re-trigger the layout transition.
        if (stage == 0 && topSpacer.getVisibility() == VISIBLE) {
            topSpacer.setVisibility(GONE); // shrink
        } else if (stage > 0) {
            if (topSpacer.getVisibility() == GONE) {
                topSpacer.setVisibility(VISIBLE); // expand
            }
        }

        // Non-gradient rows ignore newTextRes: stage 0 shows guild_content and other stages show
        // guild_policy underlined across its full length.
        if (!gradientEnabled) {
            if (stage != 0) {
                SpannableString spannable = new SpannableString(getContext().getString(R.string.guild_policy));
                spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
                textView.setText(spannable);
                return;
            }
            textView.setText(R.string.guild_content);
            return;
        }

        // Rows using the alternate font go through GradientTextView.changeText, and the others set
        // the text directly.
        if (!useAltFont) {
            textView.setText(newTextRes);
        } else {
            textView.changeText(newTextRes);
        }
    }
}
