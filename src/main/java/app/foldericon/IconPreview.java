/*
 * Base preview that stores the icon view, its size, a slot value and the clock widget for
 * subclasses to draw with; setRunning and refresh do nothing here.
 */
package app.foldericon;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.widget.ios_ios_ItemWidgetClockIos;

public class IconPreview extends RelativeLayout {

    public IconPreview(Context context) {
        super(context);
    }

    public ImageView iconView;
    public int iconSize;
    public int slot;
    public ios_ios_ItemWidgetClockIos clockWidget;

    public void setIcon(ImageView image, int size, int slotSize) {
        this.iconSize = size;
        this.slot = slotSize;
        this.iconView = image;
        // Index 0 puts the image behind every child already added, such as an overlay or anchor
        // created in a subclass constructor.
        addView(image, 0, new RelativeLayout.LayoutParams(-1, -1));
    }

    public void setItemWidgetClock(ios_ios_ItemWidgetClockIos iosItemWidgetClockIos) {
        this.clockWidget = iosItemWidgetClockIos;
    }

    public void setRunning(boolean enable) {
        // Base class: no-op, subclasses override
    }

    public void refresh() {
        // Base class: no-op, subclasses override
    }
}
