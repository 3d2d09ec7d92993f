/*
 * Callback contract between launcher icon or widget views and the screen that hosts them. It
 * covers clicks, long presses, touch down and up, drag start, drop and end, page changes and taps
 * on empty space.
 */
package app.launcher.icon;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_BaseItem;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemWidgetIos;

public interface IconTouchListener {
    void onStateChanged(AppWidgetItemView appWidgetItemView);
    void onItemClick(LauncherItemView view);
    void onWidgetClick(ios_ItemWidgetIos item);
    void onDragStart(AppIconView appIconView);
    void onDropAccepted(LauncherItemView v, ios_BaseItem item);
    void onLongPress(AppIconView appIconView);
    void onTouchDown(AppIconView appIconView);
    void onTouchUp(AppIconView appIconView);
    void onDragEnd(AppIconView appIconView);
    void onPageChanged(int position);
    void onEmptyAreaClick();
}
