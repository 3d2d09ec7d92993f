package app.launcher.icon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextM;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;

// Kế thừa ItemCardView - có thêm layout chứa nội dung và một nhãn quảng cáo
public class AddAdsItemView extends ItemCardView {

    public final ios_TextM adsTextView;
    public final RelativeLayout contentLayout;

    /**
     * contentLayout exists from construction but is attached to the card only in setApps.
     */
    public AddAdsItemView(Context context) {
        super(context);

        // Tạo layout chứa content
        contentLayout = new RelativeLayout(context);
        
        // Tính padding theo screen width
        int padding = 3 * getResources().getDisplayMetrics().widthPixels / 100;
        
        // Tạo nhãn quảng cáo
        adsTextView = new ios_TextM(context);
        adsTextView.setTextColor(-1);                          // Trắng text
        adsTextView.setBackgroundColor(Color.parseColor("#e0000000"));  // Đen transparent background
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is 3% of width in pixels, e.g. 32.4 px
        // at 1080.
        adsTextView.setTextSize(0, 3.0f * (float) getResources().getDisplayMetrics().widthPixels / 100.0f);
        adsTextView.setGravity(Gravity.CENTER);               // Center text
        adsTextView.setPadding(padding, padding, padding, padding);
        adsTextView.setText(R.string.content_dialog_ads_add);  // Text lấy từ string resource
    }

    // Setup layout khi item được binding
    @Override
    public void setApps(ios_BaseItem iosItem) {
        super.setApps(iosItem);
        // Thêm contentLayout vào cardView
        cardView.addView(contentLayout, -1, -1);
    }

    // Hook cho subclass
    public void onBind() {
    }
}
