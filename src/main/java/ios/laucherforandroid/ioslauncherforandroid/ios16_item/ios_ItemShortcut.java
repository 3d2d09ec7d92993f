package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import android.content.pm.ShortcutInfo;
import android.graphics.drawable.Drawable;

/**
 * One row of the long-press menu: either a menu action (text and icon resource ids) or an app
 * shortcut (its ShortcutInfo and icon); getShortcutInfo is null for actions and getText 0 for
 * shortcuts.
 */
public class ios_ItemShortcut {
    private Drawable drawable;
    private int icon;
    private ShortcutInfo shortcutInfo;
    private int text;

    public ios_ItemShortcut(int text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public ios_ItemShortcut(ShortcutInfo shortcutInfo, Drawable drawable) {
        this.shortcutInfo = shortcutInfo;
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return this.drawable;
    }

    public int getIcon() {
        return this.icon;
    }

    public ShortcutInfo getShortcutInfo() {
        return this.shortcutInfo;
    }

    public int getText() {
        return this.text;
    }
}
