/*
 * StringListener bound to one launcher item and its HomeLayout, so entered text completes that
 * item's rename through finishRename, with the name passed through unchanged.
 */
package app.home;

import app.launcher.icon.LauncherItemView;
import dialogs.StringListener;

public final class StringCallbackAdapter implements StringListener {

    public final HomeLayout layout;
    public final LauncherItemView item;

    public StringCallbackAdapter(HomeLayout layout, LauncherItemView item) {
        this.layout = layout;
        this.item = item;
    }

    @Override
    public final void onTextEntered(String name) {
        layout.finishRename(item, name);
    }
}
