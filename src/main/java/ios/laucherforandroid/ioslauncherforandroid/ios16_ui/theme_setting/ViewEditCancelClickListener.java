/*
 * Forwards each click to the onCancelClick method of the ViewEdit supplied at construction, and
 * passes the clicked view to it unchanged.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.view.View;

public final class ViewEditCancelClickListener implements View.OnClickListener {

    public final ios_ActivityEditTheme.ViewEdit viewEdit;

    public ViewEditCancelClickListener(ios_ActivityEditTheme.ViewEdit viewEdit2) {
        this.viewEdit = viewEdit2;
    }

    @Override
    public final void onClick( View view) {
        this.viewEdit.onCancelClick(view);
    }
}
