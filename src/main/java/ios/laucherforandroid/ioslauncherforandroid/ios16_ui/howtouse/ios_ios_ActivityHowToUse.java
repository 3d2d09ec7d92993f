/*
 * Builds its whole layout in code. A full-size RelativeLayout holds a ScrollView with no
 * scrollbar, which holds a HowToUseDialog panel. The panel goes in the inherited panel field,
 * receives the activity for results, and is bound to the root layout before being added into the
 * scroll view. Back shows an interstitial ad if allowed and finishes once it closes.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.howtouse;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import app.ads.InterstitialAds;
import app.network.DataCloseListener;

import scroll.ScrollBinder;

import base.BaseLockActivity;

import ui.howtouse.HowToUseDialog;

public class ios_ios_ActivityHowToUse extends BaseLockActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout relativeLayout=new RelativeLayout(ios_ios_ActivityHowToUse.this);
        ScrollView scrollView=new ScrollView(ios_ios_ActivityHowToUse.this);
        // fillViewport stretches the panel to at least the visible height when its content is
        // shorter than the screen.
        scrollView.setFillViewport(true);
        scrollView.setVerticalScrollBarEnabled(false);
        ScrollBinder.bind(scrollView);
        relativeLayout.addView(scrollView,RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // panel is an inherited field. The cast below relies on it holding the HowToUseDialog
        // just assigned.
        panel = new HowToUseDialog(ios_ios_ActivityHowToUse.this);

        // The activity registers itself as the receiver of the panel's results before the panel is
        // bound and attached.
        panel.setDialogPerResult(ios_ios_ActivityHowToUse.this);
        HowToUseDialog h = (HowToUseDialog) panel;
        // Binding gets the outer RelativeLayout, not the ScrollView, so anything the panel adds
        // there sits outside the scrolling area.
        h.bind(ios_ios_ActivityHowToUse.this, relativeLayout);

        scrollView.addView(panel, RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        setContentView(relativeLayout);
    }

    /**
     * Back is consumed and finish runs only from the ad-close callback. Volume keys go to default
     * handling, and all other keys are swallowed by returning true.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            InterstitialAds.showAdIfAllowed(this, new DataCloseListener() {
                @Override
                public void onDataClose() {
                    finish();
                }
            });
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
