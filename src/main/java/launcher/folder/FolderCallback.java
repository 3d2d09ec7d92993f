/*
 * Interface through which folder code reports dismissal, item drops and removals, title edits, app
 * drops and selection, widget additions and closing to its host.
 */
package launcher.folder;

import app.home.IndicatorStyle;
import app.launcher.icon.AppIconView;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

public interface FolderCallback {

    void onDismiss();

    void onWidgetAdded(IndicatorStyle indicatorType);

    void onItemDropped(AppIconView item);

    void onItemRemoved(AppIconView item);

    void onTitleChanged(String s);

    void onAppDropped(ios_ItemApplicationIos app);

    void onAppSelected(ios_ItemApplicationIos app);

    void onClose();
}
