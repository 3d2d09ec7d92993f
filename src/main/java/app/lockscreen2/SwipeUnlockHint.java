/*
 * Shows an unlock hint at the bottom of the screen: a small bar and a hidden text label that nudge
 * upward together in repeated rounds. showHint sets state to 1 and schedules hintRunnable after
 * 1700 ms. hintRunnable starts both animator sets only while state is 1 and the screen is on, and
 * the end of showAnimator schedules the next round, forming a loop. hideHint sets state to 2,
 * cancels both sets and the pending run, and eases the views back. setScreen stores the screen
 * state and calls one or the other.
 */
package app.lockscreen2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import anim.CubicBezier;
import app.prefs.LauncherUtils;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class SwipeUnlockHint extends RelativeLayout {

    public final View swipeBar;
    public final ios_TextM hintText;
    public final AnimatorSet showAnimator;
    public final AnimatorSet hideAnimator;
    public final Handler handler;
    public boolean screenOn;
    /**
     * Stays 0 until the first showHint or hideHint call. Both methods return early when state
     * already holds their value, so repeated calls do not stack timers.
     */
    public int state = 0;
    public final Runnable hintRunnable = new Runnable() {
        @Override
        public void run() {
            // Both conditions are checked again when the run fires, so a queued run does nothing
            // if state or screenOn changed in the meantime.
            if (state == 1 && screenOn) {
                showAnimator.start();
                hideAnimator.start();
            }
        }
    };

    public SwipeUnlockHint(Context context) {
        super(context);
        this.handler = new Handler();

        // The bar is 35.7% by 1.3% of the smaller screen dimension, 385 by 14 px at 1080 px, and
        // sits 23 px above the bottom.
        int size = LauncherUtils.getMinScreenDimension(context);

        swipeBar = new View(context);
        swipeBar.setBackgroundResource(R.drawable.ios_bg_v_open);
        RelativeLayout.LayoutParams paramSwipe = new RelativeLayout.LayoutParams(
                (int) (size * 35.7f / 100), (int) (size * 1.3f / 100));
        paramSwipe.addRule(RelativeLayout.CENTER_HORIZONTAL);
        paramSwipe.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        paramSwipe.setMargins(0, 0, 0, (int) (size * 2.2f / 100));
        addView(swipeBar, paramSwipe);

        hintText = new ios_TextM(context);
        hintText.setText(R.string.swipe_up_to_unlock);
        hintText.setTextColor(Color.WHITE);
        // Starts invisible; only the fade-in inside hideAnimator ever shows it.
        hintText.setAlpha(0f);
        hintText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 3.4f / 100);
        RelativeLayout.LayoutParams paramHint = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramHint.addRule(CENTER_HORIZONTAL);
        paramHint.addRule(ALIGN_PARENT_BOTTOM);
        paramHint.setMargins(0, 0, 0, size / 25);
        addView(hintText, paramHint);

        // Integer arithmetic truncates the rise: at 1080 px, -3240 / 100 gives -32, so the bar
        // rises 32 px over 1100 ms and then comes back.
        PropertyValuesHolder translateOutBar = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y, 0, -size * 3 / 100);
        ObjectAnimator outBar = ObjectAnimator.ofPropertyValuesHolder(swipeBar, translateOutBar);
        outBar.setDuration(1100);
        outBar.setInterpolator(CubicBezier.create(.085, .360, .145, .995));

        PropertyValuesHolder translateInBar = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y, -size * 3 / 100, 0);
        ObjectAnimator inBar = ObjectAnimator.ofPropertyValuesHolder(swipeBar, translateInBar);
        inBar.setDuration(1000);
        // The start delay equals the rise's duration, so inside playTogether the two run one after
        // the other and showAnimator lasts 2100 ms.
        inBar.setStartDelay(1100);
        inBar.setInterpolator(new LinearInterpolator());

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(outBar, inBar);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Schedules the next round 1700 ms after the bar has returned, so one full cycle
                // takes about 3800 ms while state stays 1.
                handler.postDelayed(hintRunnable, 1300 + 400);
            }
        });

        // The text rises 5% of the size (54 px at 1080 px) while fading in over 900 ms, then fades
        // out over 1000 ms after 1100 ms. The explicit start values make each round begin again
        // from translation 0.
        PropertyValuesHolder translateOutHint = PropertyValuesHolder.ofFloat(
                View.TRANSLATION_Y, 0, -size * 5 / 100);
        ObjectAnimator outHint = ObjectAnimator.ofPropertyValuesHolder(hintText, translateOutHint);
        outHint.setDuration(1100);
        outHint.setInterpolator(CubicBezier.create(.085, .360, .145, .995));

        PropertyValuesHolder alphaInHint = PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        ObjectAnimator inHint = ObjectAnimator.ofPropertyValuesHolder(hintText, alphaInHint);
        inHint.setDuration(900);
        inHint.setInterpolator(CubicBezier.create(.085, .360, .145, .995));

        PropertyValuesHolder alphaOutHint = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
        ObjectAnimator outHintAlpha = ObjectAnimator.ofPropertyValuesHolder(hintText, alphaOutHint);
        outHintAlpha.setDuration(1000);
        outHintAlpha.setStartDelay(1100);
        outHintAlpha.setInterpolator(new LinearInterpolator());

        hideAnimator = new AnimatorSet();
        // This set has no end listener; only showAnimator's end drives the repeat.
        hideAnimator.playTogether(outHint, inHint, outHintAlpha);
    }

    public void hideHint() {
        if (state != 2) {
            state = 2;
            if (showAnimator.isRunning()) {
                showAnimator.cancel();
            }
            if (hideAnimator.isRunning()) {
                hideAnimator.cancel();
            }
            handler.removeCallbacks(hintRunnable);

            // Glides back over 300 ms, and withEndAction(null) clears any end action set earlier
            // on the bar's view animator.
            swipeBar.animate().translationY(0).setDuration(300).withEndAction(null).start();
            // The text also fades to alpha 0, so nothing of the hint stays visible once hidden.
            hintText.animate().translationY(0).alpha(0f).setDuration(300).start();
        }
    }

    public void showHint() {
        if (state != 1) {
            state = 1;
            // The first round waits the same 1700 ms that separates later rounds.
            handler.postDelayed(hintRunnable, 1300 + 400);
        }
    }

    /**
     * screenOn is stored before showHint runs because hintRunnable reads it when it fires.
     */
    public void setScreen(boolean screenOn) {
        this.screenOn = screenOn;
        if (screenOn) {
            showHint();
        } else {
            hideHint();
        }
    }

}
