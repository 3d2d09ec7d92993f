/*
 * Lays out a gradient label between two flexible spacers and sets its text for each guide page.
 * setup picks the font, size and starting text, and turns off the gradient for rows without
 * detail. update then repositions the label and sets its text either at once, with an animation,
 * or from the page number.
 */
package guide;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class GuideTextRow extends LinearLayout {

    public final GradientTextView label;
    public final View dot;
    public boolean showDetail;
    public boolean useAltFont;

    public GuideTextRow(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutTransition(new LayoutTransition());
        dot = new View(context);
        dot.setVisibility(View.GONE);
        // While this left spacer is GONE, the right one takes all spare width and the label sits
        // at the left. Once it is visible, both spacers have weight 1 and the label is centered,
        // as on every page after 0.
        addView(dot, new LayoutParams(0, 10, 1));
        label = new GradientTextView(getContext());
        addView(label, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        View rightDot = new View(context);
        addView(rightDot, new LayoutParams(0, 10, 1));
    }

    public void setup(boolean useAltFont, float textSize, int text, boolean showDetail) {
        this.showDetail = showDetail;
        this.useAltFont = useAltFont;
        if (useAltFont) {
            label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_2.ttf"));
        } else {
            label.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf"));
        }
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (!showDetail) {
            label.setShowGradient(false);
        }
        label.setText(text);
    }

    public void update(int pageNumber, int text) {
        if (pageNumber == 0 && dot.getVisibility() == View.VISIBLE) {
            dot.setVisibility(View.GONE);
        } else if (pageNumber > 0 && dot.getVisibility() == View.GONE) {
            dot.setVisibility(View.VISIBLE);
        }
        // Rows without detail ignore the text argument: page 0 shows the guide content and later
        // pages show the fully underlined policy text.
        if (!showDetail) {
            if (pageNumber != 0) {
                SpannableString content = new SpannableString(getContext().getString(R.string.guild_policy));
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                label.setText(content);
            } else {
                label.setText(R.string.guild_content);
            }
            return;
        }
        // Only the second-font row animates its change through changeText; the other rows swap
        // their text at once.
        if (!useAltFont) {
            label.setText(text);
        } else {
            label.changeText(text);
        }
    }
}
