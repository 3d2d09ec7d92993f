/*
 * Adapts AppPage.ItemCallback to an AppFolder: when a page reports an icon moved to position i,
 * the folder inserts that icon at i.
 */
package launcher.folder;

import app.launcher.icon.AppIconView;

public final class DragForwarder implements AppPage.ItemCallback {

    public final AppFolder folder;

    public DragForwarder(AppFolder appFolder) {
        this.folder = appFolder;
    }

    @Override
    public final void onItemMoved(int i, AppIconView appIconView) {
        this.folder.insertAppAt(i, appIconView);
    }
}
