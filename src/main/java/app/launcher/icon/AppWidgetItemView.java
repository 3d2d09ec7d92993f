package app.launcher.icon;

import android.appwidget.AppWidgetManager;
import android.content.ClipData;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import app.prefs.LauncherUtils;

import app.widget2.TouchWidgetView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetSystemIos;

// Kế thừa ItemCardView - hỗ trợ Android App Widget
public class AppWidgetItemView extends ItemCardView {

    public TouchWidgetView appWidgetHostView;

    /**
     * Call this only after setApps, since cardView must exist. The host view must have no parent.
     */
    public void attachWidgetHost(TouchWidgetView appWidgetHostView) {
        this.appWidgetHostView = appWidgetHostView;
        
        // Setup touch result cho widget
        appWidgetHostView.setItemTouchResult(new TouchWidgetView.TouchResultListener() {
            @Override
            public final void onTouchReset() {
                AppWidgetItemView.this.onItemTouch();
            }
        });
        
        // Add widget vào cardView
        cardView.addView(appWidgetHostView, -1, -1);

        AppWidgetItemView appWidgetItemView = this;
        // post runs the options update later on the UI thread, after the host view has been added
        // to the card.
        appWidgetHostView.post(new Runnable() {
            @Override
            public final void run() {
                appWidgetItemView.updateWidgetOptions(appWidgetHostView);
            }
        });
    }

    public AppWidgetItemView(Context context) {
        super(context);
    }

    // Xử lý khi chạm vào widget - báo cho listener
    public void onItemTouch() {
        touchListener.onItemClick(this);
    }

    // Cập nhật widget options (minWidth, maxWidth, minHeight, maxHeight)
    // để AppWidgetManager biết widget size phù hợp
    public void updateWidgetOptions(TouchWidgetView appWidgetHostView) {
        // getIconSize returns width then height. Minimums are a quarter of each, e.g. 800 gives
        // 200.
        int[] sizes = LauncherUtils.getIconSize(getContext(), getApps().getSizeView());
        Bundle options = new Bundle();
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, sizes[0] / 4);   // Min = 1/4 size
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, sizes[0]);       // Max = full size
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, sizes[1] / 4);
        options.putInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, sizes[1]);
        appWidgetHostView.updateAppWidgetOptions(options);
    }

    // Cập nhật background color của card dựa vào ios_ios_ItemWidgetSystemIos
    public void updateBackground() {
        // The item must be an ios_ios_ItemWidgetSystemIos, otherwise the cast throws.
        if (((ios_ios_ItemWidgetSystemIos) item).isShowBackground()) {
            cardView.setCardBackgroundColor(((ios_ios_ItemWidgetSystemIos) item).getBackgroundColor());
        } else {
            cardView.setCardBackgroundColor(0);  // Transparent
        }
    }

    // Get widget host view (TouchWidgetView - container cho widget)
    public TouchWidgetView getAppWidgetHostView() {
        return appWidgetHostView;
    }

    // Get drawable bitmap của card (để dùng trong drag, preview...)
    @Override
    public Drawable getDrawableIm() {
        return new BitmapDrawable(getResources(), LauncherUtils.viewToBitmap(cardView));
    }

    // Bắt đầu drag out
    @Override
    public void startDragOut() {
        ClipData clipData = new ClipData("", new String[]{"text/plain"}, new ClipData.Item(""));
        startDrag(clipData, new View.DragShadowBuilder(cardView), cardView, 0);
    }

    // Reset item state
    @Override
    public void reset() {
        super.reset();
        // appWidgetHostView is null until attachWidgetHost runs, so reset and startWiggle need it
        // first.
        appWidgetHostView.setRing(false);  // Không show ring
    }

    // Start wiggle animation
    @Override
    public void startWiggle() {
        super.startWiggle();
        // The ring is shown while wiggling and hidden again in reset.
        appWidgetHostView.setRing(true);  // Show ring để highlight
    }

    // Setup layout khi item được binding
    @Override
    public void setApps(ios_BaseItem iosItem) {
        super.setApps(iosItem);
        // This overrides the width*3/100 elevation set by super.setApps.
        cardView.setCardElevation(0.0f);  // No elevation cho widget
        // It has to follow super.setApps, which binds item and creates cardView.
        updateBackground();
    }

}
