/*
 * Shows a back button, a spacer and a next button that step the guide through pages 0 to 4 and
 * report each step to a PageChangeListener. Each tap clears the container, shows an ad in it and
 * requests an interstitial. The page changes only inside that interstitial's callback. The
 * animating flag blocks further steps from refreshPage until 700 ms later. The back button and
 * spacer appear on every page except the first.
 */
package guide;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

import app.ads.InterstitialAds;
import app.prefs.DebouncedClickListener;
import app.prefs.LauncherUtils;

public class GuideNavBar extends LinearLayout {

    public PageChangeListener pageListener;
    /**
     * True from the start of a page change until animationEndTask runs.
     */
    public boolean animating;
    // Re-enables navigation once the page transition has settled.
    public final Runnable animationEndTask = () -> animating = false;
    public int currentPage = 0;
    public final View spacer;
    public Context context;
    public FrameLayout container;
    public final ImageView backButton;
    /**
     * Posts to the looper of the thread that builds this bar.
     */
    public final Handler handler = new Handler();

    public GuideNavBar(Context context, FrameLayout container) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutTransition(new LayoutTransition());
        int width = getResources().getDisplayMetrics().widthPixels;
        int iconPadding = 4 * width / 100;
        this.context = context;
        this.container = container;
        backButton = new ImageView(context);
        backButton.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#868686"), 19 * width / 100f));
        backButton.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        backButton.setImageResource(R.drawable.ios_ic_back_guild);
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                back();
            }
        });
        addView(backButton, new LayoutParams(12 * width / 100, LayoutParams.MATCH_PARENT));
        spacer = new View(context);
        spacer.setVisibility(View.GONE);
        // The spacer has weight 1 and the next button weight 2, so once the back button appears,
        // next takes two thirds of the width left beside it; on page 0 it fills the whole width.
        addView(spacer, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        TextView nextButton = new ios_TextM(context);
        nextButton.setBackground(LauncherUtils.roundedDrawable(Color.parseColor("#4E4E4E"), 19 * width / 100f));
        nextButton.setTextColor(Color.WHITE);
        nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 4.9f * width / 100);
        nextButton.setGravity(Gravity.CENTER);
        nextButton.setText(R.string.next);
        nextButton.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                next();
            }
        });
        addView(nextButton, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
    }

    private void navigateBack(int currentPage) {
        // Page 0 has no previous page, and a change already in progress causes this step to be
        // dropped.
        if (currentPage != 0 && !animating) {
            animating = true;
            this.currentPage = currentPage - 1;
            refreshPage();
        }
    }

    public void back() {
        // Captured before the ad, so the step is taken from the page shown when the button was
        // tapped.
        int currentPage = this.currentPage;
        container.removeAllViews();
        InterstitialAds.showAdInLayout(context, container, null, true);
        InterstitialAds.showAdWithCallback(context, () -> navigateBack(currentPage));
    }

    public void next() {
        int currentPage = this.currentPage;
        container.removeAllViews();
        InterstitialAds.showAdInLayout(context, container, null, true);
        InterstitialAds.showAdWithCallback(context, () -> navigateForward(currentPage));
    }

    private void navigateForward(int currentPage) {
        // The last page finishes the guide instead of advancing, without checking the animating
        // flag.
        if (currentPage == 4) {
            pageListener.onFinish();
        } else if (!animating) {
            animating = true;
            this.currentPage = currentPage + 1;
            refreshPage();
        }
    }

    public final void refreshPage() {
        pageListener.onPageSelected(currentPage);
        // The visibility checks mean the layout transition only runs when moving between page 0
        // and a later page.
        if (currentPage == 0) {
            if (spacer.getVisibility() == VISIBLE) {
                spacer.setVisibility(GONE);
                backButton.setVisibility(GONE);
            }
        } else if (spacer.getVisibility() == GONE) {
            spacer.setVisibility(VISIBLE);
            backButton.setVisibility(VISIBLE);
        }
        // Unblocks navigation after 700 ms, which is longer than the 300 ms fade-out plus 300 ms
        // fade-in used by the rows and the icon.
        handler.postDelayed(animationEndTask, 700);
    }

    public void setPageChangeResult(PageChangeListener pageChangeResult) {
        this.pageListener = pageChangeResult;
    }
}
