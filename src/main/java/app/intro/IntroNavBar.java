/*
 * Provides the guide's navigation strip: a back button and a spacer, both hidden at first, plus a
 * "next" label. Each click clears the container, places an ad in it, and requests an interstitial
 * whose callback moves the page. Page moves update currentPage, notify the PageChangeListener and
 * toggle the back button. The busy flag blocks further moves until a 700ms handler reset clears
 * it. setPageChangeResult must be called before any click, since page moves dereference listener.
 */
package app.intro;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.ads.InterstitialAds;
import app.prefs.DebouncedClickListener;
import app.prefs.LauncherUtils;

public class IntroNavBar extends LinearLayout {

    public Context context;
    public final ImageView backButton;
    public final View leftSpacer;
    /**
     * Set when a page move starts and cleared by resetBusyRunnable. It does not gate finishing
     * from page 3.
     */
    public boolean busy;
    public FrameLayout container;
    public PageChangeListener listener;

    public final Runnable resetBusyRunnable = new Runnable() {
        @Override
        public void run() {
            busy = false;
        }
    };
    public int currentPage = 0;
    /**
     * Created on the constructing thread's looper, so the bar must be built on a thread with a
     * looper, normally the UI thread.
     */
    public final Handler handler = new Handler();


    public IntroNavBar(Context context, FrameLayout container) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutTransition(new LayoutTransition());

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        // Padding is 4% of screen width, which is 43px at 1080px.
        int padding = screenWidth * 4 / 100;
        this.context = context;
        this.container = container;

        // === Back Button ===
        backButton = new ImageView(context);
        GradientDrawable backDrawable = LauncherUtils.roundedDrawable(
                Color.parseColor("#868686"), 19f * screenWidth / 100f);
        backButton.setBackground(backDrawable);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setImageResource(R.drawable.ios_ic_back_guild);
        backButton.setVisibility(GONE);

        backButton.setOnClickListener(new DebouncedClickListener(1200L) {
            @Override
            public void onDebouncedClick(View v) {
                onBackClicked();
            }
        });

        // The back button is a fixed 12% of width. On later pages the spacer (weight 1) and the
        // next label (weight 2) split the rest 1:2. On page 0 both are GONE, so the next label
        // fills the bar.
        LayoutParams backParams = new LayoutParams(screenWidth * 12 / 100, LayoutParams.MATCH_PARENT);
        addView(backButton, backParams);

        // === Spacer ===
        leftSpacer = new View(context);
        leftSpacer.setVisibility(GONE);
        LayoutParams spacerParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        addView(leftSpacer, spacerParams);

        // === Next Text ===
        TextView nextText = new ios_TextM(context);

        GradientDrawable centerDrawable = LauncherUtils.roundedDrawable(
                Color.parseColor("#4E4E4E"), 19f * screenWidth / 100f);
        nextText.setBackground(centerDrawable);
        nextText.setTextColor(Color.WHITE);
        nextText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (float) screenWidth * 4.9F / 100);
        nextText.setGravity(Gravity.CENTER);
        nextText.setText(R.string.next);

        nextText.setOnClickListener(new DebouncedClickListener(1200L) {
            @Override
            public void onDebouncedClick(View v) {
                onNextClicked();
            }
        });

        LayoutParams centerParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2);
        addView(nextText, centerParams);
    }

    private void previousPage(int page) {

        // Going back from page 0 is a no-op, and so is any move while busy.
        if (page == 0 || busy) return;
        busy = true;

        currentPage = page - 1;
        updateButtons();
    }


    private void nextPage(int page) {

        // Page 3 is the last page. Next there finishes the guide instead of advancing, even while
        // busy.
        if (page == 3) {
            listener.onFinish();
        } else if (!busy) {
            busy = true;
            currentPage = page + 1;
            updateButtons();
        }
    }

    public void onBackClicked() {

        // The page is captured at click time, so the delayed callback moves relative to that page
        // even if currentPage changed meanwhile.
        final int oldPage = currentPage;
        container.removeAllViews();
        InterstitialAds.showAdInLayout(context, container, null, true);
        InterstitialAds.showAdWithCallback(context, () -> previousPage(oldPage));
    }

    public void onNextClicked() {

        final int oldPage = currentPage;
        container.removeAllViews();
        InterstitialAds.showAdInLayout(context, container, null, true);
        InterstitialAds.showAdWithCallback(context, () -> nextPage(oldPage));

    }

    public final void updateButtons() {
        // The listener is notified before the buttons change, so it sees the new index first.
        listener.onPageChanged(currentPage);


        if (currentPage == 0) {
            // The spacer's visibility stands in for both views, because they are always toggled
            // together. LayoutTransition animates the change.
            if (leftSpacer.getVisibility() == VISIBLE) {
                leftSpacer.setVisibility(GONE);
                backButton.setVisibility(GONE);
            }
        } else {
            if (leftSpacer.getVisibility() == GONE) {
                leftSpacer.setVisibility(VISIBLE);
                backButton.setVisibility(VISIBLE);
            }
        }
        // Each move posts its own reset, so busy clears 700ms after the latest move.
        handler.postDelayed(resetBusyRunnable, 700); // Prevent rapid double clicks

    }

    public void setPageChangeResult(PageChangeListener listener) {
        this.listener = listener;

    }
}
