/*
 * Builds the notification centre header: a title at the start and one NotificationClearView pinned
 * to the end, all sized from the smaller screen dimension. Tapping the button notifies the
 * optional ClearAllListener and then calls updateVisibility on the button itself. Changes to the
 * children animate through the layout transition set in the constructor.
 */
package app.lockscreen2;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.launcher.widget.NotificationClearView;
import app.prefs.LauncherUtils;
import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;

public class NotificationCenterHeader extends RelativeLayout {

    public ClearAllListener clearAllListener;
    public final NotificationClearView clearButton;

    public NotificationCenterHeader(Context context) {
        super(context);

        // Adding, removing or hiding children animates with the transition supplied by
        // LauncherUtils.
        setLayoutTransition(LauncherUtils.getAccelerateTransition());

        // The smaller screen dimension keeps sizes the same in both orientations; at 1080 px the
        // title text is 64.8 px and the button 98 px tall.
        int size = LauncherUtils.getMinScreenDimension(context);

        TextView title = new ios_TextM(context);
        title.setText(R.string.notification_center);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * 6f / 100);
        LayoutParams paramTitle = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramTitle.addRule(CENTER_VERTICAL);
        paramTitle.setMargins(size / 20, 0, size / 50, 0);
        addView(title, paramTitle);

        clearButton = new NotificationClearView(context);
        clearButton.showClearState();
        clearButton.setLayoutClearResult(new NotificationClearView.NotificationClearListener() {
            @Override
            public void onRowTap(View view) {
                // The listener is optional here; the button still refreshes its visibility when no
                // listener is set.
                if (clearAllListener != null) {
                    clearAllListener.onClearAll();
                }
                clearButton.updateVisibility();
            }

            // Expand events are ignored in this single-button header.
            @Override
            public void onExpand(View view) {

            }
        });
        LayoutParams paramCleat = new LayoutParams(
                LayoutParams.WRAP_CONTENT, (int) (size * 9.1f / 100));
        paramCleat.addRule(CENTER_VERTICAL);
        paramCleat.addRule(ALIGN_PARENT_END);
        // Only an end margin is set, 2.7% of the size, which is 29 px at 1080 px.
        paramCleat.setMargins(0, 0, (int) (size * 2.7f / 100), 0);
        addView(clearButton, paramCleat);
    }

    public void setClearVisible(boolean visible) {
        clearButton.applyTheme(visible);
    }

    public void resetClear() {
        clearButton.updateVisibility();
    }

    public void setClearAllClick(ClearAllListener listener) {
        this.clearAllListener = listener;
    }

    public interface ClearAllListener {
        void onClearAll();
    }

}
