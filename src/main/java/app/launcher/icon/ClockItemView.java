package app.launcher.icon;

import android.content.Context;
import android.graphics.Color;

import app.foldericon.ClockIconPreview;
import app.foldericon.GridIconPreview;
import app.foldericon.IconPreview;
import app.foldericon.QuadIconPreview;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;

// Kế thừa AddAdsItemView - hiển thị Clock widget gắn với ios_ios_ItemWidgetClockIos
public class ClockItemView extends AddAdsItemView {

    public IconPreview clockView;

    public ClockItemView(Context context) {
        super(context);
    }

    // Get clock view instance - dùng để refresh externally
    public IconPreview getViewClock() {
        return this.clockView;
    }

    // Khi chuyển edit mode - chuyển trạng thái cho clock
    @Override
    public void onEditModeChanged(boolean b) {
        super.onEditModeChanged(b);
        // clockView is null until setApps, so edit mode must not change before binding.
        clockView.setRunning(b);
    }

    // Setup layout - tạo clock view dựa vào kiểu clock
    @Override
    public void setApps(ios_BaseItem iosItem) {
        super.setApps(iosItem);
        
        ios_ios_ItemWidgetClockIos iosItemWidgetClock = (ios_ios_ItemWidgetClockIos) iosItem;
        
        // At 1080 px width, bigSize is 920 and smallSize is 425.
        int bigSize = (int) (85.2f * (float) getResources().getDisplayMetrics().widthPixels / 100.0f);
        int smallSize = (int) (39.4f * (float) getResources().getDisplayMetrics().widthPixels / 100.0f);

        // Tạo clock dựa vào clock type
        if (iosItemWidgetClock.getStyle() == 0) {
            clockView = new ClockIconPreview(getContext());
        } else if (iosItemWidgetClock.getStyle() == 1) {
            clockView = new QuadIconPreview(getContext());
        } else {
            clockView = new GridIconPreview(getContext());
            // Only the grid preview receives bigSize as its first dimension.
            clockView.setIcon(icon, bigSize, smallSize);
            clockView.setItemWidgetClock(iosItemWidgetClock);
            contentLayout.addView(clockView, -1, -1);
            cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
            // This early return skips the shared setup below, so the grid branch repeats the same
            // steps itself.
            return;
        }
        
        // Setup clock view
        clockView.setIcon(icon, smallSize, smallSize);
        clockView.setItemWidgetClock(iosItemWidgetClock);
        contentLayout.addView(clockView, -1, -1);
        cardView.setCardBackgroundColor(Color.parseColor("#1c1c1e"));
    }
    
    // Redraws the clock with the cities the card editor set on the item
    @Override
    public void saveChanges() {
        clockView.setItemWidgetClock((ios_ios_ItemWidgetClockIos) item);
    }

    @Override
    public void onRecycle() {
        super.onRecycle();

        if (active) {
            // The clock refreshes only while edit mode is on.
            clockView.refresh();
        }
    }

}
