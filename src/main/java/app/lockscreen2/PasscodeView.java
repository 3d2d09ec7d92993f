/*
 * Builds a passcode pad from a lock icon, a title with progress dots, ten digit keys and a text
 * button that reads Cancel or Clear, and places them in one of two RelativeLayout arrangements
 * chosen by relayout. Each digit key carries the ID 100 plus its digit. The shared onClick turns a
 * tapped ID back into that digit and appends it to the input buffer. It then updates the dots and
 * hands the whole string to the PasscodeListener once passSize digits are in. No digit is accepted
 * until both setViewPassResult and setPassSize with a positive length have been called.
 */
package app.lockscreen2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.prefs.AppActions;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

/**
 * View with minimalistic passcode input.
 */
public class PasscodeView extends RelativeLayout implements View.OnClickListener {

    // Swallows clicks on the empty area of the view.
    public static void ignoreClick(View v) {}

    /**
     * Holds the icon and title only in the side-by-side arrangement; the stacked arrangement
     * leaves it empty and unattached.
     */
    public final LinearLayout mainLayout;
    public final ImageView lockIcon;
    public final LinearLayout titleLayout;
    public final View centerAnchor;
    public final PasscodeDots dotsView;
    public final ImageView key5; // 5
    public final ImageView key2; // 2
    public final ImageView key1; // 1
    public final ImageView key9; // 9
    public final ImageView key6; // 6
    public final ImageView key3; // 3
    public final ImageView key7; // 7
    public final ImageView key4; // 4
    public final ImageView key8; // 8
    public final ImageView key0; // 0
    public final ios_TextM cancelButton,titleText;
    /**
     * Digits typed so far; its length drives the dots, the Cancel/Clear label and when the
     * listener fires, and onClick never lets it grow past passSize.
     */
    public final StringBuilder input = new StringBuilder();
    /**
     * Starts at 0, and while it is 0 onClick rejects every digit because the empty buffer already
     * counts as full.
     */
    public int passSize;

    public PasscodeListener listener;
    @SuppressLint("ResourceType")
    public PasscodeView(Context context) {
        super(context);


        // Registering a listener makes the view clickable, so touches on its empty area are
        // consumed here instead of reaching views behind it.
        setOnClickListener(NoOpClickListener.INSTANCE);


        int width = LauncherUtils.getMinScreenDimension(context);


        mainLayout = new LinearLayout(context);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        lockIcon = new ImageView(context);
		// A fixed ID lets RelativeLayout rules place the title below this icon; this 23 and the
		// anchor's 22 must stay clear of the digit IDs 100 to 109.
		lockIcon.setId(23);
        lockIcon.setImageResource(R.drawable.ios_ic_lock);


        // Invisible anchor view that positions the key grid.
        centerAnchor = new View(getContext());
        centerAnchor.setId(22);


        titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);

        titleText = new ios_TextM(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*4.8f/100);
        titleText.setText(R.string.enter_passcode);

        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleLp.setMargins(0, 0, 0, width/36);
        titleLayout.addView(titleText, titleLp);

        dotsView = new PasscodeDots(context);

        LinearLayout.LayoutParams dotsLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        titleLayout.addView(dotsView, dotsLp);

        // The ID is 100 plus the key's digit and onClick subtracts 100 to recover it, so each ID
        // must stay paired with its matching image.
        key5 = createDigitButton(105, R.drawable.ios_num5);
        key4 = createDigitButton(104, R.drawable.ios_num4);
        key6 = createDigitButton(106, R.drawable.ios_num6);
        key2 = createDigitButton(102, R.drawable.ios_num2);
        key1 = createDigitButton(101, R.drawable.ios_num1);
        key3 = createDigitButton(103, R.drawable.ios_num3);
        key8 = createDigitButton(108, R.drawable.ios_num8);
        key7 = createDigitButton(107, R.drawable.ios_num7);
        key9 = createDigitButton(109, R.drawable.ios_num9);
        key0 = createDigitButton(100, R.drawable.ios_num0);
        cancelButton = new ios_TextM(context);
        cancelButton.setText(R.string.cancel);
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, width*3.4f/100);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PasscodeView.this.onCancelClick(v);
            }

        });

        // relayout() adds the views.
		relayout(true);
	}

    /**
     * The pressed drawable is added before the empty state set because a StateListDrawable uses
     * the first matching entry and the empty set matches every state; the 400 ms exit fade softens
     * the release.
     */
    public final ImageView createDigitButton(final int id, final int image) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(image);
        button.setId(id);

        StateListDrawable states =new StateListDrawable();
        states.setExitFadeDuration(400);
        states.addState(new int[]{android.R.attr.state_pressed},getResources().getDrawable(R.drawable.ios_bg_num_phone_press));
        states.addState(new int[]{},getResources().getDrawable(R.drawable.ios_bg_num_phone_nomal));
        button.setBackground(states);
        button.setOnClickListener(this);
        return button;
    }

    /**
     * With digits typed the button acts as Clear; only on an empty buffer does it report onCancel,
     * and then only if a listener is set.
     */
    public void onCancelClick(View v) {
        if (input.length() > 0) {
            clearInput();
        } else {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Detaches every view first, so it can be called again to switch between the stacked
     * arrangement (true) and the grid-at-the-end arrangement (false).
     */
    public void relayout(boolean hasRemoteInput) {
		removeAllViews();
		// In the false arrangement the icon and title are children of mainLayout, and Android
		// throws when a view that still has a parent is added elsewhere.
		mainLayout.removeAllViews();


        // Read by index: index 2 pushes the icon down in the stacked arrangement, indexes 0 and 1
        // feed the side margin in the other.
        int[]size=SettingsPrefs.getSavedSizes(getContext());
		final int width = LauncherUtils.getMinScreenDimension(getContext());


        // For a 1080 px side: keys 205 px square, 45 px vertical gaps, 83 px horizontal gaps.
        int keySize = width * 19 / 100;
        int numberSpacing = width / 24;
        int keySpacing = width / 13;
        if (hasRemoteInput) {
            // Lock icon on top, title and dots below it, key grid centered around the anchor.
            int lockSizePx = width/10;
            LayoutParams clp = new LayoutParams(lockSizePx, lockSizePx);
            clp.setMargins(0, width/18+size[2],  0, 0);
            clp.addRule(CENTER_HORIZONTAL);
            addView(lockIcon, clp);

            // Key 5's bottom aligns with this centred anchor's bottom, which fixes the grid's
            // vertical position.
            LayoutParams dlp = new LayoutParams(keySpacing, width * 25 / 100);
                        dlp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        addView(centerAnchor, dlp); // centerAnchor

            LayoutParams lp = new LayoutParams(keySize, keySize);
                        lp.addRule(CENTER_HORIZONTAL);
                        lp.addRule(ALIGN_BOTTOM, centerAnchor.getId());
                        lp.setMargins(keySpacing, numberSpacing, keySpacing, numberSpacing);
                        // addChainedView adds the key with the current params and returns fresh
                        // ones, so the rules written after each call belong to the next key, not
                        // the one just added.
                        lp = ButtonLayoutHelper.addChainedView(this, key5, lp, keySize, keySize);
                        // These rules place key 4 at the start of key 5; the following calls put 6
                        // at its end, 1 to 3 above it and 7 to 9 below it.
                        lp.addRule(RelativeLayout.START_OF, key5.getId());
                        lp.addRule(RelativeLayout.ALIGN_TOP, key5.getId());
                        
                        lp = ButtonLayoutHelper.addChainedView(this, key4, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.END_OF, key5.getId());
                        lp.addRule(RelativeLayout.ALIGN_TOP, key5.getId());
                        
                        lp = ButtonLayoutHelper.addChainedView(this, key6, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.ABOVE, key5.getId());
                        lp = ButtonLayoutHelper.addChainedView(this, key2, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.START_OF, key5.getId());
                        lp.addRule(RelativeLayout.ABOVE, key5.getId());
                        lp = ButtonLayoutHelper.addChainedView(this, key1, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.END_OF, key5.getId());
                        lp.addRule(RelativeLayout.ABOVE, key5.getId());
                        lp = ButtonLayoutHelper.addChainedView(this, key3, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.BELOW, key5.getId());
                        lp = ButtonLayoutHelper.addChainedView(this, key8, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.START_OF, key5.getId());
                        lp.addRule(RelativeLayout.BELOW, key5.getId());
                        lp = ButtonLayoutHelper.addChainedView(this, key7, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.END_OF, key5.getId());
                        lp.addRule(RelativeLayout.BELOW, key5.getId());
                        lp = ButtonLayoutHelper.addChainedView(this, key9, lp, keySize, keySize);
                        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        lp.addRule(RelativeLayout.BELOW, key8.getId());
                        lp.setMargins(0,numberSpacing, 0, 0);
                        // The -1, -1 params (MATCH_PARENT both ways) go to titleLayout, which is
                        // stretched between the icon and the top key row.
                        lp = ButtonLayoutHelper.addChainedView(this, key0, lp, -1, -1);
                        lp.addRule(RelativeLayout.BELOW, lockIcon.getId());
                        lp.addRule(RelativeLayout.ABOVE, key2.getId());
                        lp.setMargins(0,0, 0, width / 50);
                        addView(titleLayout, lp);

                        LayoutParams clpp = new LayoutParams(keySize, keySize);
                        clpp.addRule(RelativeLayout.END_OF, key5.getId());
                        clpp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        clpp.setMargins(0, 0, 0, width * 6 / 100);
                        addView(cancelButton, clpp);



        } else {
            // Key grid anchored at the end side, lock icon and title in a column next to it.
            LayoutParams llp =new LayoutParams(keySpacing,numberSpacing);
            llp.addRule(RelativeLayout.CENTER_VERTICAL);
            llp.addRule(ALIGN_PARENT_END);
            // Integer maths: size[1] 2000 and size[0] 1000 give (1000 - 723) / 2 = 138; a result
            // of 0 or below falls back to keySpacing.
            int pad = (size[1] / 2 - size[0] * 941 / 1300) / 2;
            if (pad<=0){
                pad=keySpacing;
            }
            llp.setMargins(0,0,  pad, 0);
            // Key 6 goes above this vertically centred anchor and key 9 below it, so the anchor
            // fixes where those two rows meet.
            addView(centerAnchor, llp); // centerAnchor


            int lockSizePx = width/10;
        LayoutParams lp = new LayoutParams(keySize, keySize);
            lp.addRule(ALIGN_END, centerAnchor.getId());
            lp.addRule(ABOVE, centerAnchor.getId());
            // Following the same chaining, key 3 goes above 6, key 9 below the anchor, 2, 5 and 8
            // one column to the start, 0 under 8, and 1, 4 and 7 in the first column.
            lp = ButtonLayoutHelper.addChainedView(this, key6, lp, keySize, keySize);
            lp.addRule(ALIGN_END, centerAnchor.getId());
            lp.addRule(ABOVE, key6.getId());
            lp.setMargins(0, 0, 0, numberSpacing);
            lp = ButtonLayoutHelper.addChainedView(this, key3, lp, keySize, keySize);
            lp.addRule(ALIGN_END, centerAnchor.getId());
            lp.addRule(BELOW, centerAnchor.getId());
            lp = ButtonLayoutHelper.addChainedView(this, key9, lp, keySize, keySize);
            lp.addRule(RelativeLayout.ALIGN_TOP, key3.getId());
            lp.addRule(START_OF, key3.getId());
            lp.setMargins(0, 0, keySpacing, 0);
            lp = ButtonLayoutHelper.addChainedView(this, key2, lp, keySize, keySize);
            lp.addRule(RelativeLayout.ALIGN_TOP, key6.getId());
            lp.setMargins(0, 0, keySpacing, 0);
            lp.addRule(START_OF, key6.getId());
            lp = ButtonLayoutHelper.addChainedView(this, key5, lp, keySize, keySize);
            lp.addRule(RelativeLayout.ALIGN_TOP, key9.getId());
            lp.addRule(START_OF, key9.getId());
            lp.setMargins(0, 0, keySpacing, 0);
            lp = ButtonLayoutHelper.addChainedView(this, key8, lp, keySize, keySize);
            lp.addRule(RelativeLayout.ALIGN_START, key8.getId());
            lp.addRule(RelativeLayout.BELOW, key8.getId());
            lp.setMargins(0, numberSpacing, 0, 0);
            lp = ButtonLayoutHelper.addChainedView(this, key0, lp, keySize, keySize);
            lp.addRule(RelativeLayout.ALIGN_TOP, key2.getId());
            lp.addRule(START_OF,key2.getId());
            lp.setMargins(0, 0, keySpacing, 0);
            lp = ButtonLayoutHelper.addChainedView(this, key1, lp, keySize, keySize);
            lp.addRule(RelativeLayout.ALIGN_TOP, key5.getId());
            lp.addRule(START_OF,key5.getId());
            lp.setMargins(0, 0, keySpacing, 0);
            lp = ButtonLayoutHelper.addChainedView(this, key4, lp, keySize, keySize);
            lp.addRule(START_OF,key5.getId());
            lp.addRule(RelativeLayout.ALIGN_TOP, key8.getId());
            lp.setMargins(0, 0, keySpacing, 0);
            // The -1, -2 params (MATCH_PARENT wide, WRAP_CONTENT tall) go to mainLayout, which
            // fills the space to the start of key 1.
            lp = ButtonLayoutHelper.addChainedView(this, key7, lp, -1, -2);
            lp.addRule(START_OF,key1.getId());
            lp.setMargins(0, width*8 /100, pad, 0);


            addView(mainLayout, lp);
            LinearLayout.LayoutParams clp =new LinearLayout.LayoutParams(lockSizePx,lockSizePx);
            clp.setMargins(0, width/18,  0, 0);
            mainLayout.addView(lockIcon, clp);

            LinearLayout.LayoutParams lpp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            lpp.setMargins(0, 0, 0, width / 50);
            mainLayout.addView(titleLayout, lpp);


            // New params because the chained ones now belong to mainLayout; Cancel takes the
            // bottom row's last cell, level with key 0.
            lp = new LayoutParams(keySize, keySize);
            lp.addRule(ALIGN_TOP, key0.getId());
            lp.addRule(RelativeLayout.ALIGN_END, key9.getId());
            addView(cancelButton, lp);
        }
	}





    public void setViewPassResult(PasscodeListener listener) {

        this.listener = listener;
    }

    /**
     * Shakes the dots and the lock icon, then clears the input.
     */
    public void shake() {
        AppActions.prepare(getContext());
        ShakeInterpolator interpolator = ShakeInterpolator.INSTANCE;
        // Both views move by -50 px scaled by the curve, which is 0 at the end, so they finish
        // where they started.
        dotsView.animate().xBy(-50f).setInterpolator(interpolator).setDuration(450L).start();
        // The input is cleared only after the icon's animation ends, so the filled dots stay
        // visible while shaking.
        lockIcon.animate().xBy(-50f).setInterpolator(interpolator).setDuration(450L).withEndAction(new Runnable() {
            @Override
            public void run() {
                clearInput();
            }
        }).start();
    }

    public void clearInput() {
        input.delete(0, input.length());
        this.cancelButton.setText(R.string.cancel);
        dotsView.setNumber(0);
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {
        // A full buffer blocks further digits, so the listener is called once per entry until
        // clearInput, shake or setPassSize empties it.
        if (listener != null && input.length() != passSize) {
            // The ID offset gives the digit: the key with ID 107 appends 7.
            input.append(view.getId() - 100);

            if (input.length() == 1) {
                this.cancelButton.setText(R.string.clear);
            }
            dotsView.setNumber(input.length());
            if (input.length() == passSize) {
                listener.onPasscodeEntered(input.toString());
            }
        }
    }

    public void setTextStatus(int string) {
        this.titleText.setText(string);
    }

    public void setPassSize(int passSize) {
        this.passSize = passSize;
        dotsView.setSize(passSize);
        input.delete(0, input.length());
        this.cancelButton.setText(R.string.cancel);
    }


    // Damped sine curve used by the shake animation.
    public static float shakeCurve(float p) {
        // sin(6πp) makes three full swings and exp(-2p) shrinks them: at p = 1/12 the result is
        // about 0.85, moving the views about 42 px left, and at p = 1 it is 0.
        double sin = Math.sin(3 * p * 2 * Math.PI);
        return (float) (Math.exp(-p * 2) * sin);
    }


}
