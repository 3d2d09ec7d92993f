/*
 * Forwards each click to the moreClick method of the ViewEdit given at construction, and passes
 * the clicked view to it.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.view.View;

public final class ViewEditMoreClickListener implements View.OnClickListener {

    public final ios_ActivityEditTheme.ViewEdit viewEdit;

    public ViewEditMoreClickListener(ios_ActivityEditTheme.ViewEdit viewEdit2) {
        this.viewEdit = viewEdit2;
    }

    @Override
    public final void onClick(View view) {
        this.viewEdit.moreClick(view);
    }
}
