package app.launcher.icon;

import android.content.Context;

import app.prefs.LauncherUtils;

import app.widget.anim.AnimatedIconView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetAnalogIos;

// Kế thừa từ AddAdsItemView - widget đồng hồ analog
public class AnalogClockItemView extends AddAdsItemView {

    public AnimatedIconView analogClockView;  // View vẽ đồng hồ analog

    public AnalogClockItemView(Context context) {
        super(context);
    }


    // Cập nhật CardView elevation (bóng đổ) dựa vào cấu hình màu của đồng hồ
    // Nếu không có màu translucent → thêm bóng đổ, ngược lại → xóa bóng đổ
    public final void updateCardElevation(ios_ios_ItemWidgetAnalogIos iosItemWidgetAnalog) {
        // Shadow only when the clock is not a circle, the style is not 13 or 14, and all three
        // colors are opaque. setApps checks only shape and style, so colors count only after
        // refreshClock.
        if (!iosItemWidgetAnalog.isCircle() && 
            iosItemWidgetAnalog.getStyle() != 13 && 
            iosItemWidgetAnalog.getStyle() != 14 && 
            !LauncherUtils.isTranslucent(iosItemWidgetAnalog.getPrimaryColor()) &&
            !LauncherUtils.isTranslucent(iosItemWidgetAnalog.getSecondaryColor()) &&
            !LauncherUtils.isTranslucent(iosItemWidgetAnalog.getTertiaryColor())) {
            // Màu đặc → thêm bóng đổ
            cardView.setCardElevation(3.0f * (float) getResources().getDisplayMetrics().widthPixels / 100.0f);
        } else {
            // Màu translucent/transparent → xóa bóng đổ
            cardView.setCardElevation(0);
        }
    }


    // Refresh đồng hồ (update hình ảnh kim + restart animation)
    public void refreshClock() {
        analogClockView.updateClockImage();
        analogClockView.restartAnimation();
        // The cast needs the item to be the analog widget type.
        updateCardElevation((ios_ios_ItemWidgetAnalogIos) item);
    }

    // Khi chuyển edit mode
    @Override
    public void onEditModeChanged(boolean z) {
        super.onEditModeChanged(z);
        // analogClockView is null until setApps, so edit mode must not change before binding.
        analogClockView.setAnimating(z);
    }

    // Setup layout khi item được binding
@Override
public void setApps(ios_BaseItem iosItem) {
    super.setApps(iosItem);
    
    ios_ios_ItemWidgetAnalogIos iosItemWidgetAnalog = (ios_ios_ItemWidgetAnalogIos) iosItem;
    
    analogClockView = new AnimatedIconView(getContext());
    // The clock draws into the inherited icon view.
    analogClockView.attachClock(icon, iosItemWidgetAnalog);

    // Thêm view dồng hồ đã vẽ xong vào hệ thống hiển thị (Layout)
    contentLayout.addView(analogClockView, -1, -1);

    // Kiểm tra cấu hình đồng hồ để quyết định có vẽ thêm bóng đổ hay không
    if (iosItemWidgetAnalog.isCircle() ||
            iosItemWidgetAnalog.getStyle() == 13 ||
            iosItemWidgetAnalog.getStyle() == 14) {
        cardView.setCardElevation(0);
    } else {
        cardView.setCardElevation(3 * getResources().getDisplayMetrics().widthPixels / 100);
    }
}
    
    @Override
    public void onRecycle() {
        super.onRecycle();

        // The clock image is updated only while edit mode is on.
        if (active) {
            analogClockView.updateClockImage();
        }
        
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        onBind();
    }

}
