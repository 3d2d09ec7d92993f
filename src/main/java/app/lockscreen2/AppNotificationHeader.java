/*
 * Builds a header row with a title and two NotificationClearView buttons, sizing everything from
 * the screen width in pixels. The title sits at the start. The clear button is pinned to the end,
 * and the dismiss button is laid out just before it. Each button's expand callback calls
 * updateVisibility on the other button, and taps go to the ClearAppResultListener set through
 * setClearAppResult. setName replaces the title text and resets the dismiss button.
 */
package app.lockscreen2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import app.launcher.widget.NotificationClearView;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

@SuppressLint("ViewConstructor")
public class AppNotificationHeader extends RelativeLayout {

    public final NotificationClearView clearAppButton;
    public final NotificationClearView dismissButton;
    public final ios_TextM titleText;
    /**
     * Both tap callbacks call this without a null check, so it must be set through
     * setClearAppResult before either button can be tapped.
     */
    public ClearAppResultListener clearAppListener;

    @SuppressLint("ResourceType")
    public AppNotificationHeader(Context context) {
        super(context);

        // The width in pixels drives every size below; on a 1080 px wide screen the title text is
        // 54 px, each button is 98 px tall and the side padding is 29 px.
        int size = getResources().getDisplayMetrics().widthPixels;

        titleText = new ios_TextM(context);
        titleText.setText(R.string.notification_center);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 5f / 100);
        LayoutParams paramTitle = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The start margin is a twentieth of the width and the end margin a fiftieth, which is 54
        // px and 21 px at 1080 px.
        paramTitle.setMargins(size / 20, 0, size / 50, 0);
        paramTitle.addRule(CENTER_VERTICAL);
        addView(titleText, paramTitle);

        int sizeDefaultBtn = (int) (size * 9.1f / 100);
        int padding = (int) (size * 2.7f / 100);

        clearAppButton = new NotificationClearView(context);
        // An explicit id is needed because the dismiss button's START_OF rule refers to this view
        // by its id.
        clearAppButton.setId(1212);
        clearAppButton.showClearState();
        clearAppButton.setLayoutClearResult(new NotificationClearView.NotificationClearListener() {
            @Override
            public void onRowTap(View view) {
                clearAppListener.onClearAll();
            }

            @Override
            public void onExpand(View view) {
                // Expanding this button makes the dismiss button recompute its visibility, and the
                // dismiss button's listener does the same in reverse, so the pair stays in step.
                dismissButton.updateVisibility();
            }
        });
        LayoutParams paramClearApp = new LayoutParams(LayoutParams.WRAP_CONTENT, sizeDefaultBtn);
        paramClearApp.addRule(CENTER_VERTICAL);
        // Pinned to the end edge; the dismiss button's START_OF rule keeps it right before this
        // one.
        paramClearApp.addRule(ALIGN_PARENT_END);
        paramClearApp.setMargins(padding, 0, padding, 0);
        addView(clearAppButton, paramClearApp);

        dismissButton = new NotificationClearView(context);
        dismissButton.showExpandState();
        dismissButton.setLayoutClearResult(new NotificationClearView.NotificationClearListener() {
            @Override
            public void onRowTap(View view) {
                // A tap on the dismiss button asks the listener to collapse, while a tap on the
                // clear button asks it to clear all.
                clearAppListener.onCollapse();
            }

            @Override
            public void onExpand(View view) {
                clearAppButton.updateVisibility();
            }
        });
        LayoutParams paramDismissBtn = new LayoutParams(LayoutParams.WRAP_CONTENT, sizeDefaultBtn);
        paramDismissBtn.addRule(CENTER_VERTICAL);
        // Relies on the id set on clearAppButton above, so setId must stay before this rule is
        // built.
        paramDismissBtn.addRule(START_OF, clearAppButton.getId());
        // Only a start margin is set, because the gap between the two buttons already comes from
        // clearAppButton's own start margin.
        paramDismissBtn.setMargins(padding, 0, 0, 0);
        addView(dismissButton, paramDismissBtn);
    }

    /**
     * Passes the same flag to applyTheme on both buttons, dismiss first.
     */
    public void setButtonsVisible(boolean visible) {
        dismissButton.applyTheme(visible);
        clearAppButton.applyTheme(visible);
    }

    public void resetDismissButton() {
        dismissButton.showText();
    }

    public void setClearAppResult(ClearAppResultListener listener) {
        this.clearAppListener = listener;
    }

    /**
     * Every title change also calls showText on the dismiss button through resetDismissButton.
     */
    public void setName(String name) {
        titleText.setText(name);
        resetDismissButton();
    }

}
