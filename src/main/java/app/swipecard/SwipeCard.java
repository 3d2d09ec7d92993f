/*
 * Shows a media thumbnail card that fades in, then slides left and fades out after 4 seconds
 * unless touched. A FolderTouchListener on the image drives it: swipes and cancels hide the card
 * at once, and a drag stops the timer and moves the card leftward with the drag. A tap or long
 * press hides the card and reports the Uri through EndResultListener.onSelected. When the
 * slide-out ends, a DismissAction is run with this card; dismiss reports onFinished.
 */
package app.swipecard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;

import com.applovin.impl.adview.RelativeParams;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import ios.laucherforandroid.ioslauncherforandroid.R;

import launcher.folder.FolderTouchListener;

import com.bumptech.glide.request.RequestOptions;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;

public class SwipeCard extends RelativeLayout {
    private final CardView card;
    private final ImageView image;
    private final int height, width;
    private final ImageView playIcon;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the card.
     */
    private final Handler mainHandler = new Handler();
    // Slides the card out to the left and fades it away
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // Moves the card left by 28% of the screen width over 350 ms while fading it out; that
            // is 302 px on a 1080 px screen.
            SwipeCard.this.card.animate().alpha(0f).translationX(-LauncherUtils.getScreenWidth(getContext()) * 28 / 100).setDuration(350).withEndAction(new DismissAction(SwipeCard.this)).start();
        }
    };
    private EndResultListener listener;
    private Uri uri;

    public SwipeCard(Context context) {
        super(context);
        int[] px = SettingsPrefs.getSavedSizes(context);
        int x = LauncherUtils.getScreenWidth(context);
        height = x * 19 / 100;
        // Thumbnail height is 19% of the screen width, and width keeps the ratio of the saved
        // sizes. For example, x = 1080 gives height 205, and px = {2000, 1000} then gives width
        // 102. px[0] must not be zero.
        width = (px[1] * height) / (px[0]);
        card = new CardView(context);
        card.setCardBackgroundColor(Color.TRANSPARENT);
        card.setRadius(x / 60);
        card.setCardElevation(x / 100);
        RelativeLayout bg = new RelativeLayout(context);
        card.addView(bg, -1, -1);
        image = new ImageView(context);
        bg.addView(image, -1, -1);
        playIcon = new ImageView(context);
        playIcon.setImageResource(R.drawable.ios_ic_play);
        playIcon.setColorFilter(Color.WHITE);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(height / 4, height / 4);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        bg.addView(playIcon, p);
        image.setOnTouchListener(new FolderTouchListener(context, new FolderTouchListener.TouchCallbacks() {
            @Override
            public void onSwipeLeft() {
                mainHandler.post(hideRunnable);
            }

            @Override
            public void onSwipeRight() {
                onSwipeLeft();
            }

            @Override
            public void onDrag(float X) {
                // Any drag cancels the pending hide, but only leftward offsets move the card, so a
                // rightward drag leaves it in place.
                mainHandler.removeCallbacks(hideRunnable);
                if (X < 0) card.setTranslationX(X);
            }

            @Override
            public void onLongPressed() {
                // Removing first keeps only one hide queued if the 4-second timer was still
                // pending. listener must already be set through setShowEndResult.
                mainHandler.removeCallbacks(hideRunnable);
                mainHandler.post(hideRunnable);
                listener.onSelected(uri);
            }

            @Override
            public void onHoldCancel() {
            }

            @Override
            public void onCancel() {
                onSwipeLeft();
            }

            @Override
            public void onClick() {
                mainHandler.removeCallbacks(hideRunnable);
                mainHandler.post(hideRunnable);
                listener.onSelected(uri);
            }
        }));
    }

    public void dismiss() {
        listener.onFinished();
    }

    @SuppressLint("WrongConstant")
    public void show(Uri uri, boolean isLandscape, boolean isVideo) {
        // The card is detached and added again on every call, since a view that still has a parent
        // cannot be added again.
        removeAllViews();
        // The card is height by height by default; landscape makes its height the computed width.
        // With height 205 the margins are 205*4/19 = 43 px and the corner radius is 205*38/180 =
        // 43 px.
        int w = height, h = isLandscape ? width : w;
        int _24dp = height * 4 / 19;
        if (isVideo) {
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.setVisibility(View.GONE);
        }
        RelativeLayout.LayoutParams p = RelativeParams.withRule(w, h, RelativeLayout.CENTER_VERTICAL);
        p.setMargins(_24dp, 0, 0, _24dp);
        addView(card, p);
        this.uri = uri;
        com.bumptech.glide.Glide.with(image).load(uri).apply(new RequestOptions()
                .override(w, h)
                .transform(new CenterCrop(), new RoundedCorners((int) (height * 38 / 180)))
        ).placeholder(R.drawable.ios_bg_place).into(image);
        // Resets alpha and offset, so a card left faded or slid out by an earlier hide or drag
        // starts in place.
        card.setAlpha(0);
        card.setTranslationX(0);
        card.animate().alpha(1).setDuration(1000).withEndAction(null).start();
        // Restarts the 4-second timer instead of queueing a second hide when show is called again.
        mainHandler.removeCallbacks(hideRunnable);
        mainHandler.postDelayed(hideRunnable, 4000);
    }

    public void setShowEndResult(EndResultListener listener) {
        this.listener = listener;
    }

    public interface EndResultListener {
        void onFinished();

        void onSelected(Uri uri);
    }
}
