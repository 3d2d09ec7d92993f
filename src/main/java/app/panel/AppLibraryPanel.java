/*
 * Shows a full-screen dimmed overlay with a title above a grid of app icons, all inside a scroll
 * view centered vertically. showApps sets the title, sizes the grid from the number of apps and
 * fills it. A tap on the dimmed area, the title or the grid's empty space sends onClose to the
 * AppSelectListener, and a tap on an icon sends onAppSelected. Each handler calls the listener
 * directly, so setOnShowLibraryResult must run before the panel can be tapped.
 */
package app.panel;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import scroll.ScrollBinder;

import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

public class AppLibraryPanel extends RelativeLayout implements View.OnClickListener, AppPanelView.AppPanelListener {
    public final AppPanelView appGrid;
    public AppSelectListener listener;
    public final ios_TextB titleText;

    public AppLibraryPanel(Context context) {
        super(context);
        this.setBackgroundColor(Color.parseColor("#30000000"));
        // The panel handles clicks itself, so taps that land outside the scrolled content close
        // it.
        this.setOnClickListener(this);
        ScrollView rootGrid = new ScrollView(context);
        rootGrid.setVerticalScrollBarEnabled(false);
        LayoutParams layoutParams = new LayoutParams(-1, -2);
        // Rule 15 is RelativeLayout.CENTER_VERTICAL. The scroll view is MATCH_PARENT wide and
        // WRAP_CONTENT tall, so short content stays centered and tall content scrolls.
        layoutParams.addRule(15);
        this.addView(rootGrid, layoutParams);
        ScrollBinder.bind(rootGrid);
        LinearLayout linearlayout = new LinearLayout(context);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        rootGrid.addView(linearlayout, -1, -2);
        this.titleText = new ios_TextB(context);
        this.titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppLibraryPanel.this.onTitleClick(view);
            }
        });
        int displayWidth = this.getResources().getDisplayMetrics().widthPixels;
        // Padding is integer math on the screen width. At 1080 px that gives 86 px left and right,
        // 194 px top and 43 px bottom.
        this.titleText.setPadding(displayWidth * 8 / 100, displayWidth * 18 / 100, displayWidth * 8 / 100, displayWidth * 4 / 100);
        // The width is divided as an int before the cast, so at 1080 px the title is 72 px.
        this.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (displayWidth / 15));
        // A color of -1 is opaque white (0xFFFFFFFF).
        this.titleText.setTextColor(-1);
        linearlayout.addView(this.titleText, -1, -2);
        this.appGrid = new AppPanelView(context);
        this.appGrid.setItemAppClick(this);
        linearlayout.addView(this.appGrid, -1, -2);
    }

    @Override
    public void onAppSelected(ios_ItemApplicationIos app) {
        this.listener.onAppSelected(app);
    }

    @Override
    public void onClick(View view) {
        this.listener.onClose();
    }

    @Override
    public void onClose() {
        this.listener.onClose();
    }

    public void onTitleClick(View view) {
        this.listener.onClose();
    }

    public void setOnShowLibraryResult(AppSelectListener callback) {
        this.listener = callback;
    }

    public void showApps(String title, ArrayList<ios_ItemApplicationIos> arrayList) {
        this.titleText.setText(title);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.appGrid.getLayoutParams();
        // This 24.4% must stay equal to the cell height AppPanelView.setArrApp uses to place rows,
        // or the grid will be cut off or leave a gap.
        float iconHeight = ((float) this.getResources().getDisplayMetrics().widthPixels) * 24.4f / 100.0f;
        // At 1080 px, 9 apps fill 3 rows of 4 (the last row partly), giving 3 × 263.5 ≈ 790.
        // The row count is rounded up, so a partial row takes one full cell height.
        float f = ((float) ((arrayList.size() + 3) / 4)) * iconHeight;
        // The grid's icons are placed by position, so its height is set here from the row count.
        layoutParams.height = (int) f;
        this.appGrid.setArrApp(arrayList);
    }
}
