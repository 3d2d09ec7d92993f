/*
 * Lays out app icons in a grid of four columns, placing each one by index. setArrApp clears the
 * grid and builds it again. An icon tap sends that icon's app to the AppPanelListener, and a tap
 * on empty background sends onClose. The listener must be set with setItemAppClick before any tap.
 */
package app.panel;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

import app.launcher.icon.AppIconView;

public class AppPanelView extends RelativeLayout {
    public AppPanelListener listener;

    public interface AppPanelListener {
        void onAppSelected(ios_ItemApplicationIos app);

        void onClose();
    }

    public AppPanelView(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPanelView.this.onBackgroundClick(view);
            }
        });
    }

    public void onBackgroundClick(View view) {
        this.listener.onClose();
    }

    public void onAppTapped(AppIconView appIconView, View view) {
        // The app is read back from the tapped icon, so no list needs to be kept beside the views.
        this.listener.onAppSelected((ios_ItemApplicationIos) appIconView.getApps());
    }

    public void setArrApp(ArrayList<ios_ItemApplicationIos> arrayList) {
        // Old icons are removed first, so calling this again replaces the grid instead of adding
        // to it.
        removeAllViews();
        // These are the left margin (4%), cell width (23%) and cell height (24.4%) of the screen
        // width. At 1080 px they are 43.2, 248.4 and 263.52 px, and four columns plus the margin
        // span 96% of the width.
        float displayWidth = ((float) this.getResources().getDisplayMetrics().widthPixels) * 4.0f / 100.0f;
        float displayWidth2 = ((float) this.getResources().getDisplayMetrics().widthPixels) * 23.0f / 100.0f;
        float displayWidth3 = ((float) this.getResources().getDisplayMetrics().widthPixels) * 24.4f / 100.0f;
        for (int i = 0; i < arrayList.size(); i++) {
            final AppIconView icon = new AppIconView(this.getContext());
            icon.setApps(arrayList.get(i));
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppPanelView.this.onAppTapped(icon, view);
                }
            });
            // The cell size is cut to a whole number for the view's bounds, giving 248 × 263 at
            // 1080 px.
            this.addView(icon, (int) displayWidth2, (int) displayWidth3);
            // Column is i % 4 and row is i / 4. At 1080 px, icon 5 sits in column 1 and row 1, at
            // x = 248.4 + 43.2 = 291.6 and y = 263.52.
            icon.setPosition(((float) (i % 4)) * displayWidth2 + displayWidth, ((float) (i / 4)) * displayWidth3, false);
        }
    }

    public void setItemAppClick(AppPanelListener appPanelListener) {
        this.listener = appPanelListener;
    }
}
