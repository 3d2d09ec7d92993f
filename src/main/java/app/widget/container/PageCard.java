/*
 * Wraps one preview card and places it horizontally relative to the current page. The offset is
 * (index - pageIndex) * baseOffset, so with page 0 shown, cards 1 and 2 sit one and two offsets to
 * the right. moveToPage animates to a new page, and dragTo adds a finger-drag fraction on top of
 * that offset. The card also tilts endlessly until stopAnimation is called.
 */
package app.widget.container;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.cardview.widget.CardView;

public class PageCard {
    public final CardView card;
    public final float cardWidth;
    public final float baseOffset;
    public final AnimatorSet animatorSet;
    public int pageIndex;

    public final int index;

    public PageCard(CardView card, int index, int pageIndex, int widgetWidth) {
        this.card = card;
        this.pageIndex = pageIndex;
        this.index = index;
        // Despite its name, this holds the screen width in pixels, not the card's width.
        cardWidth = card.getResources().getDisplayMetrics().widthPixels;
        // For example, on a 1080 px screen with a 420 px widget: 540 + 210 - 43.2 = 706.8 px.
        // widgetWidth / 2 is integer division, so an odd width loses half a pixel.
        baseOffset = cardWidth / 2f + widgetWidth / 2 - cardWidth / 25f;

        card.setTranslationX((index - pageIndex) * baseOffset);

        // Slow endless tilt of the card
        ObjectAnimator rotationXAnim = ObjectAnimator.ofFloat(card, "rotationX", -3.6f, 3.6f);
        rotationXAnim.setDuration(7000);
        rotationXAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationXAnim.setRepeatMode(ValueAnimator.REVERSE);
        rotationXAnim.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator rotationYAnim = ObjectAnimator.ofFloat(card, "rotationY", -2f, 2f);
        rotationYAnim.setDuration(7000);
        rotationYAnim.setRepeatCount(ValueAnimator.INFINITE);
        rotationYAnim.setRepeatMode(ValueAnimator.REVERSE);
        rotationYAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(rotationXAnim, rotationYAnim);

        // Starts at once, so a freshly created card tilts even before the sheet is opened.
        startAnimation();
    }

    public void moveToPage(int index) {
        pageIndex = index;
        // Slides from the current position over 300 ms. This also cancels any dragTo offset,
        // because the target ignores the drag.
        card.animate().translationX((this.index - pageIndex) * baseOffset).setDuration(300 ).setInterpolator(new DecelerateInterpolator(1.3f)).start();
    }

    public CardView getCard() {
        return card;
    }

    public void dragTo(float progress) {
        // The drag is scaled to a fraction of one offset. With a 1080 px screen and baseOffset
        // 706.8, a 540 px drag shifts the card by 353.4 px.
        card.setTranslationX((index - pageIndex) * baseOffset + progress / cardWidth * baseOffset);
    }

    public void startAnimation() {
        // The isStarted guard keeps repeated calls from restarting the tilt partway through its
        // cycle.
        if (!animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    public void stopAnimation() {
        animatorSet.cancel();
    }
}
