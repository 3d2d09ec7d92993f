package app.launcher.icon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import app.background.BackgroundView;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;

// Kế thừa AddAdsItemView - widget có nền vẽ bởi BackgroundView
public class BackgroundItemView extends AddAdsItemView {

    public final BackgroundView backgroundView;  // View vẽ background

    public BackgroundItemView(Context context) {
        super(context);
        backgroundView = new BackgroundView(context);
    }

    // Drawable cho item - composite background + icon
    @Override
    public Drawable getDrawableIm() {
        Drawable iconDrawable = icon.getDrawable();
        Drawable backgroundDrawable = backgroundView.getBgDrawable();
        
        // The composite is used only when both drawables exist. Otherwise it falls back to the
        // parent drawable.
        if (iconDrawable != null && backgroundDrawable != null) {
            // Layer: background phía sau, icon phía trước
            return new LayerDrawable(new Drawable[]{
                backgroundDrawable,  // Bottom layer
                iconDrawable         // Top layer
            });
        }
        return super.getDrawableIm();
    }

    // Khi chuyển edit mode
    @Override
    public void onEditModeChanged(boolean z) {
        super.onEditModeChanged(z);
        // Pass edit mode status cho backgroundView
        backgroundView.setEditMode(z);
    }

    // Drag icon kèm background
    @Override
    public void beginIconDrag() {
        // Set background drawable cho icon trước khi gọi super
        icon.setBackground(backgroundView.getBgDrawable());
        // super.beginIconDrag has to run while the icon still carries the background. Afterwards
        // the icon gets a transparent color, not its earlier background.
        super.beginIconDrag();
        // Reset background
        icon.setBackgroundColor(0);
    }

    // Setup layout khi item được binding
    @Override
    public void setApps(ios_BaseItem iosItem) {
        // backgroundView.bind needs the icon and the item size, so it must follow super.setApps.
        super.setApps(iosItem);
        
        // Bind backgroundView với icon và size
        backgroundView.bind(icon, iosItem.getSizeView());
        
        // Add backgroundView vào content layout
        contentLayout.addView(backgroundView, -1, -1);
    }

    @Override
    public void onUnbind() {
        super.onUnbind();
        
        // The background is released before the onBind hook runs.
        backgroundView.release();
        onBind();
    }

}
