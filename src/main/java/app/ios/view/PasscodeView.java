/*
 * Draws a numeric passcode keypad with ten digit buttons arranged around a centered anchor, a
 * title and dot row above them, and a cancel/clear label at the bottom. Each digit tap appends id
 * - 100 to enteredDigits and updates the dots. When the count reaches passSize, the string goes to
 * the PasscodeListener. setPassSize and setViewPassResult must be called first, because taps are
 * ignored while the listener is null or while the length equals passSize, which starts at 0.
 */
package app.ios.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.lockscreen2.PasscodeDots;
import app.lockscreen2.PasscodeListener;
import app.prefs.AppActions;
import com.applovin.impl.adview.RelativeParams;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class PasscodeView extends RelativeLayout implements View.OnClickListener {
    public final ios_TextM titleText;
    public final PasscodeDots dotIndicator;

    /**
     * Its length drives the dot count and is compared with passSize to detect completion.
     */
    public final StringBuilder enteredDigits = new StringBuilder();
    public final ios_TextM cancelButton;
    public PasscodeListener listener;
    /**
     * Required passcode length; the constructor's local passSize is the button size in pixels and
     * does not set this field.
     */
    public int passSize;

    public PasscodeView(Context context) {
        super(context);
        // Swallow clicks on the background so they don't reach views below
        setOnClickListener(PasscodeView::consumeClick);

        int w = getResources().getDisplayMetrics().widthPixels;
        int padding = w / 13;
        int passSize = (w * 19) / 100;

        int margin = w / 24;

        // Invisible anchor centered in the parent (rule 13); 5 aligns to its bottom (rule 8),
        // placing the middle row near the center.
        View tmp = new View(context);
        tmp.setId(22);
        LayoutParams layoutParams = new LayoutParams(w / 13, (w * 25) / 100);
        layoutParams.addRule(13);
        this.addView(tmp, layoutParams);

        // Digit buttons use id 100 + digit
        ImageView num5 = createNumberButton(0x69, R.drawable.ios_num5);
        layoutParams = RelativeParams.withRule(passSize, passSize, RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(8, tmp.getId());
        // The side margins on 5 push 4 and 6 (rules 16 START_OF, 17 END_OF, aligned by 6
        // ALIGN_TOP) outward. Its top and bottom margins space the rows placed ABOVE (2) and BELOW
        // (3) it.
        layoutParams.setMargins(padding, margin, padding, margin);

        addView(num5, layoutParams);

        ImageView num4 = createNumberButton(0x68, R.drawable.ios_num4);
        layoutParams = new LayoutParams(passSize, passSize);

        layoutParams.addRule(16, num5.getId());
        layoutParams.addRule(6, num5.getId());
        addView(num4, layoutParams);

        ImageView num6 = createNumberButton(0x6a, R.drawable.ios_num6);
        layoutParams = new LayoutParams(passSize, passSize);

        layoutParams.addRule(17, num5.getId());
        layoutParams.addRule(6, num5.getId());
        addView(num6, layoutParams);

        ImageView num2 = createNumberButton(0x66, R.drawable.ios_num2);
        layoutParams = RelativeParams.withRule(passSize, passSize, RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(2, num5.getId());
        addView(num2, layoutParams);

        ImageView num1 = createNumberButton(0x65, R.drawable.ios_num1);
        layoutParams = new LayoutParams(passSize, passSize);
        layoutParams.addRule(16, num5.getId());
        layoutParams.addRule(2, num5.getId());
        addView(num1, layoutParams);

        ImageView num3 = createNumberButton(0x67, R.drawable.ios_num3);
        layoutParams = new LayoutParams(passSize, passSize);
        layoutParams.addRule(17, num5.getId());
        layoutParams.addRule(2, num5.getId());
        addView(num3, layoutParams);

        ImageView num8 = createNumberButton(0x6c, R.drawable.ios_num8);
        layoutParams = RelativeParams.withRule(passSize, passSize, RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(3, num5.getId());
        addView(num8, layoutParams);

        ImageView num7 = createNumberButton(0x6b, R.drawable.ios_num7);
        layoutParams = new LayoutParams(passSize, passSize);

        layoutParams.addRule(16, num5.getId());
        layoutParams.addRule(3, num5.getId());
        addView(num7, layoutParams);

        ImageView num9 = createNumberButton(0x6d, R.drawable.ios_num9);
        layoutParams = new LayoutParams(passSize, passSize);
        layoutParams.addRule(17, num5.getId());
        layoutParams.addRule(3, num5.getId());
        addView(num9, layoutParams);

        ImageView num0 = createNumberButton(0x64, R.drawable.ios_num0);
        layoutParams = RelativeParams.withRule(passSize, passSize, RelativeLayout.CENTER_HORIZONTAL);
        // 0 sits below 8 rather than 5, with its own top margin to keep the row gap.
        layoutParams.addRule(3, num8.getId());
        layoutParams.setMargins(0, margin, 0, 0);
        addView(num0, layoutParams);

        // Vertical (1), centered (17) column filling the space above the top row (rule 2 against
        // 2), holding the title and dots.
        LinearLayout passCodeContainer = new LinearLayout(context);
        passCodeContainer.setOrientation(1);

        passCodeContainer.setGravity(17);
        layoutParams = new LayoutParams(-1, -1);

        layoutParams.addRule(2, num2.getId());
        layoutParams.setMargins(0, 0, 0, w / 50);
        this.addView(passCodeContainer, layoutParams);

        titleText = new ios_TextM(context);
        titleText.setTextColor(-16777216);

        // Unit 0 is pixels, so text is 4.8% of screen width; -16777216 is opaque black.
        titleText.setTextSize(0, (w * 4.8f) / 100);
        titleText.setText(R.string.enter_passcode);

        LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(-2, -2);
        codeParams.setMargins(0, 0, 0, w / 36);
        passCodeContainer.addView(titleText, codeParams);

        this.dotIndicator = new PasscodeDots(context);
        this.dotIndicator.setDark(true);
        passCodeContainer.addView(this.dotIndicator, -1, -2);

        this.cancelButton = new ios_TextM(context);
        this.cancelButton.setText(R.string.cancel);
        this.cancelButton.setTextColor(-16777216);
        this.cancelButton.setTextSize(0, (w * 3.4f) / 100);
        this.cancelButton.setGravity(17);
        layoutParams = new LayoutParams(passSize, passSize);

        // Rule 17 puts the label in the right column, and rule 12 pins it to the parent's bottom.
        layoutParams.addRule(17, num5.getId());
        layoutParams.addRule(12);
        layoutParams.setMargins(0, 0, 0, (w * 6) / 100);
        this.addView(this.cancelButton, layoutParams);

        this.cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                PasscodeView.this.onCancelClick(v);
            }
        });
    }

    // Sine wave decaying exponentially over f
    public static float dampedSine(float f) {
        // Angle 6πf gives three full periods over 0..1 under the envelope exp(-2f), so the value
        // is 0 at f = 0 and the envelope is about 0.135 at f = 1.
        double sin = Math.sin(3.0f * f * 2.0f * 3.141592653589793d);
        double d = (double) (-(f * 2.0f));
        return (float) (sin * Math.exp(d));
    }

    /**
     * 16842919 is android.R.attr.state_pressed. StateListDrawable uses the first matching state
     * set, so the pressed entry must come before the empty set, which matches anything.
     */
    public final ImageView createNumberButton(int id, int imageRes) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(imageRes);
        imageView.setId(id);
        imageView.setColorFilter(-16777216);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.setExitFadeDuration(400);
        stateListDrawable.addState(new int[]{16842919}, getResources().getDrawable(R.drawable.ios_bg_num_phone_drak_press));
        stateListDrawable.addState(new int[0], getResources().getDrawable(R.drawable.ios_bg_num_phone_drak_nomal));
        imageView.setBackground(stateListDrawable);
        imageView.setOnClickListener(this);
        return imageView;
    }

    /**
     * With digits entered, a tap only clears them; with none, it reports onCancel, or does nothing
     * if no listener is set.
     */
    public void onCancelClick(View view) {
        if (this.enteredDigits.length() > 0) {
            reset();
            return;
        }
        PasscodeListener listener = this.listener;
        if (listener != null) {
            listener.onCancel();
        }
    }

    /**
     * After the 450 ms dot animation ends, the entry is cleared.
     */
    public void shake() {
        AppActions.playErrorFeedback(getContext());
        this.dotIndicator.animate().xBy(-50.0f).setInterpolator(ProxyInterpolator.instance).setDuration(450).withEndAction(new Runnable() {

            @Override
            public final void run() {
                PasscodeView.this.reset();
            }
        }).start();
    }

    public void reset() {
        this.enteredDigits.delete(0, this.enteredDigits.length());
        this.cancelButton.setText(R.string.cancel);
        this.dotIndicator.setNumber(0);
    }

    @Override
    public void onClick(View view) {
        // This drops every tap while passSize is still 0.
        if (this.listener != null && this.enteredDigits.length() != this.passSize) {
            // append(int) writes the decimal text, so id 107 adds "7".
            this.enteredDigits.append(view.getId() - 100);
            if (this.enteredDigits.length() == 1) {
                this.cancelButton.setText(R.string.clear);
            }
            this.dotIndicator.setNumber(this.enteredDigits.length());
            // Digits stay after reporting until reset, shake or setPassSize clears them.
            if (this.enteredDigits.length() == this.passSize) {
                this.listener.onPasscodeEntered(this.enteredDigits.toString());
            }
        }
    }

    /**
     * Also clears typed digits and restores the cancel label, so the entry starts over.
     */
    public void setPassSize(int size) {
        this.passSize = size;
        this.dotIndicator.setSize(size);
        this.enteredDigits.delete(0, this.enteredDigits.length());
        this.cancelButton.setText(R.string.cancel);
    }

    public void setTextStatus(int textRes) {
        this.titleText.setText(textRes);
    }

    public void setViewPassResult(PasscodeListener listener) {
        this.listener = listener;
    }

    public static void consumeClick(View view) {}
}
