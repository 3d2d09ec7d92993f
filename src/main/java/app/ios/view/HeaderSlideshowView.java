/*
 * Runs a header slideshow of two overlapping white cards that take turns sliding in from the right
 * with the next image while the other slides out to the left. Each card gently tilts in a looping
 * 3D wobble while it is on screen. A click calls start2, which stops everything and posts
 * slideRunnable at once. That runnable advances imageIndex, reposts itself every 6500 ms, swaps
 * the cards and moves the page indicator, and it keeps repeating until stop removes it.
 */
package app.ios.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import app.launcher.widget.PageIndicator;
import app.prefs.SettingsPrefs;
import anim.CubicBezier;
import ios.laucherforandroid.ioslauncherforandroid.R;

public class HeaderSlideshowView extends RelativeLayout {
    /**
     * Array order is display order; the indicator is built with 8 dots, the same as this array's
     * length.
     */
    public final int[] headerImages = new int[]{R.drawable.ios_im_hearder_other, R.drawable.ios_im_hearder_weather,
            R.drawable.ios_im_hearder_calendar,
            R.drawable.ios_im_hearder_clock_calendar, R.drawable.ios_im_hearder_photo,
            R.drawable.ios_im_hearder_clock, R.drawable.ios_im_hearder_bottom_bar,
            R.drawable.ios_im_header_library};
    /**
     * The no-argument constructor binds to the Looper of the thread that builds the view, so
     * slideRunnable runs on that thread.
     */
    public final Handler handler;


    public final AnimatorSet frontAnimator;
    public final AnimatorSet backAnimator;


    public final ImageView frontImage;
    public final ImageView backImage;
    public final CardView frontCard, backCard;
    public final PageIndicator pageIndicator;

    /**
     * slideRunnable raises this before use, so starting from 0 the first image shown is index 1,
     * and index 0 appears only after wrapping from 7.
     */
    public int imageIndex = 0;
    public boolean showingBack;
    // Advances to the next header image and reschedules itself
    public final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            imageIndex++;
            if (imageIndex >= headerImages.length) {
                imageIndex = 0;
            }
            // Reposting before swapping keeps the 6.5 s rhythm; the chain ends only when stop
            // removes the callback.
            handler.postDelayed(this, 6500);
            swapCards();
            pageIndicator.setPageShowFolder(imageIndex);
        }
    };


    public HeaderSlideshowView(Context context) {
        super(context);
        this.handler = new Handler();
        frontCard = this.createCard();
        backCard = this.createCard();
        // The id lets the page indicator be placed below this card; backCard has no position rule
        // and overlaps frontCard exactly.
        frontCard.setId(123);
        frontImage = this.createImageView(frontCard);
        backImage = this.createImageView(backCard);
        frontAnimator = createRotationAnimator(frontCard);
        backAnimator = createRotationAnimator(backCard);
        pageIndicator = new PageIndicator(context);
        if (SettingsPrefs.isLauncherThemeEnabled(context))
            this.pageIndicator.setDrawables(R.drawable.ios_dot_choose_widget, R.drawable.ios_dot_default_widget);
        else this.pageIndicator.setDrawables(R.drawable.ios_dot_choose, R.drawable.ios_dot_default);
        this.pageIndicator.buildAllDots(0,8);
        int w = getResources().getDisplayMetrics().widthPixels;
        LayoutParams layoutParams = new LayoutParams(-1, w / 13);

        // Rule 3 is RelativeLayout.BELOW; the indicator is full width (-1) and one thirteenth of
        // the screen width tall.
        layoutParams.addRule(3, this.frontCard.getId());
        addView(this.pageIndicator, layoutParams);

        setOnClickListener(new OnClickListener() {

            @Override
            public final void onClick(View v) {
                HeaderSlideshowView.this.onBannerClick(v);
            }
        });
    }


    /**
     * showingBack records which card is visible. The hidden card gets the image at imageIndex and
     * moves from transparent, one screen width to the right, to opaque at 0 over 600 ms, while the
     * visible card fades and moves one width left. The incoming card's tilt is resumed or started,
     * and the outgoing card's tilt is paused so it keeps its angle.
     */
    public void swapCards() {
        if (this.showingBack) {
            this.showingBack = false;
            this.frontImage.setImageResource(this.headerImages[this.imageIndex]);
            this.frontCard.setAlpha(0.0f);
            this.frontCard.setTranslationX((float) getResources().getDisplayMetrics().widthPixels);
            this.frontCard.animate().alpha(1.0f).translationX(0.0f).setInterpolator(CubicBezier.create(0.015d, 0.445d, 0.3d, 1.0d)).setDuration(600).start();
            this.backCard.animate().alpha(0.0f).translationX((float) (-getResources().getDisplayMetrics().widthPixels)).setInterpolator(CubicBezier.create(0.015d, 0.445d, 0.3d, 1.0d)).setDuration(600).start();
            // A set that is started but not running was paused by the other branch, so resume
            // continues the wobble instead of restarting it.
            if (this.frontAnimator.isStarted() && !this.frontAnimator.isRunning()) {
                this.frontAnimator.resume();
            } else {
                this.frontAnimator.start();
            }
            if (this.backAnimator.isStarted() && this.backAnimator.isRunning()) {
                this.backAnimator.pause();
            }
            return;
        }
        this.showingBack = true;
        this.backImage.setImageResource(this.headerImages[this.imageIndex]);
        this.backCard.setAlpha(0.0f);
        this.backCard.setTranslationX((float) getResources().getDisplayMetrics().widthPixels);
        this.backCard.animate().alpha(1.0f).translationX(0.0f).setInterpolator(CubicBezier.create(0.015d, 0.445d, 0.3d, 1.0d)).setDuration(600).start();
        this.frontCard.animate().alpha(0.0f).translationX((float) (-getResources().getDisplayMetrics().widthPixels)).setInterpolator(CubicBezier.create(0.015d, 0.445d, 0.3d, 1.0d)).setDuration(600).start();
        if (this.backAnimator.isStarted() && !this.backAnimator.isRunning()) {
            this.backAnimator.resume();
        } else {
            this.backAnimator.start();
        }
        if (this.frontAnimator.isStarted() && this.frontAnimator.isRunning()) {
            this.frontAnimator.pause();
        }
    }

    public void onBannerClick(View view) {
        start2();
    }

    /**
     * Repeat count -1 is infinite and mode 2 is REVERSE, so rotationX swings between -3.6° and
     * 3.6° and rotationY between -2° and 2°, each leg taking 5 s.
     */
    public final AnimatorSet createRotationAnimator(View view) {
        ObjectAnimator rx = ObjectAnimator.ofFloat(view, "rotationX", new float[]{-3.6f, 3.6f});
        rx.setDuration(5000);
        rx.setRepeatCount(-1);
        rx.setRepeatMode(2);
        rx.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator ry = ObjectAnimator.ofFloat(view, "rotationY", new float[]{-2.0f, 2.0f});
        ry.setDuration(5000);
        ry.setRepeatCount(-1);
        ry.setRepeatMode(2);
        ry.setInterpolator(new AccelerateDecelerateInterpolator());
        AnimatorSet set = new AnimatorSet();
        set.playTogether(rx, ry);
        return set;
    }

    /**
     * On a 1080 px screen, margin = 91 and height = (1080 - 182) * 277 / 600 = 414 with integer
     * division, with radius 64.8 and top margin 22. Color -1 is opaque white.
     */
    public final CardView createCard() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int margin = (int) (((float) width) * 8.5f / 100f);
        CardView card = new CardView(getContext());
        card.setCardBackgroundColor(-1);
        card.setCardElevation(0.0f);
        card.setRadius((((float) width) * 6f) / 100);
        LayoutParams layoutParams = new LayoutParams(-1, ((width - (margin * 2)) * 277) / 600);

        layoutParams.setMargins(margin, margin / 4, margin, 0);
        addView(card, layoutParams);
        return card;
    }

    public final ImageView createImageView(CardView container) {
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(image, -1, -1);
        return image;
    }

    /**
     * stop runs first to remove any pending post, so repeated clicks do not stack extra runnable
     * chains.
     */
    public void start2() {
        stop();
        this.handler.post(this.slideRunnable);
    }

    public void stop() {
        this.handler.removeCallbacks(this.slideRunnable);
        // After cancel the sets no longer report started, so the next swapCards starts them from
        // the beginning.
        this.frontAnimator.cancel();
        this.backAnimator.cancel();
    }
}
