/*
 * Holds a folder's apps in an ordered list and edits them by package and class name. Lookups walk
 * the list in order and act on the first match only, so a duplicate entry further on is left
 * unchanged. getContents returns the live list, so callers see and make changes directly.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp;

import java.util.ArrayList;
import java.util.Iterator;

public class ios_ItemFolderIos extends ios_BaseItem {
    /**
     * Final reference, so add(ArrayList) refills this list in place rather than replacing it.
     */
    private final ArrayList<ios_ItemApplicationIos> contents = new ArrayList<>();

    public ios_ItemFolderIos(String labelName) {
        super(1, labelName);
    }

    public void add(ios_ItemApplicationIos ios) {
        this.contents.add(ios);
    }

    public void changeLabel(String pkg, String className, String label) {
        Iterator<ios_ItemApplicationIos> it = this.contents.iterator();
        while (it.hasNext()) {
            ios_ItemApplicationIos item = it.next();
            // Returns silently when nothing matches; a null pkg argument never matches.
            if (item.getPkg().equals(pkg) && item.getClassName().equals(className)) {
                item.setLabelChange(label);
                return;
            }
        }
    }

    public boolean changePathIcon(int idIcon, String pkg, String className, String pathIcon) {
        Iterator<ios_ItemApplicationIos> it = this.contents.iterator();
        while (it.hasNext()) {
            ios_ItemApplicationIos item = it.next();
            if (item.getPkg().equals(pkg) && item.getClassName().equals(className)) {
                item.setPathIcon(pathIcon);
                // The icon id is stored with the path, so passing APP_CLOCK or APP_CALENDAR makes
                // getIcon draw the live icon instead of the file.
                item.setAppIconChange(idIcon);
                return true;
            }
        }
        return false;
    }

    public ArrayList<ios_ItemApplicationIos> getContents() {
        return this.contents;
    }

    public void remove(ios_ItemApplicationIos ios) {
        // Relies on equals, which these item classes do not override, so only the same instance is
        // removed.
        this.contents.remove(ios);
    }

    public boolean removeApp(String pkg, String className) {
        Iterator<ios_ItemApplicationIos> it = this.contents.iterator();
        while (it.hasNext()) {
            ios_ItemApplicationIos item = it.next();
            // A null className removes the first app of that package whatever its class.
            if (className != null) {
                if (item.getPkg().equals(pkg) && item.getClassName().equals(className)) {
                    // Returning right after removing is required: the list changes outside the
                    // iterator, and another next() would throw ConcurrentModificationException.
                    this.contents.remove(item);
                    return true;
                }
            } else if (item.getPkg().equals(pkg)) {
                this.contents.remove(item);
                return true;
            }
        }
        return false;
    }


    /**
     * Replaces rather than appends; passing getContents() itself would leave the folder empty,
     * since the list is cleared first.
     */
    public void add(ArrayList<ios_ItemApplicationIos> list) {
        this.contents.clear();
        this.contents.addAll(list);
    }

    public ios_ItemFolderIos(ios_ItemApplicationIos ios, String labelName) {
        super(1, labelName);
        this.contents.add(ios);
    }
}
