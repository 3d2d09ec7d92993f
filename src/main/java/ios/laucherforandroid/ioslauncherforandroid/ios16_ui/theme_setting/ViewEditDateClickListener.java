/*
 * Forwards each click to the onDateClick method of the ViewEdit given at construction, and passes
 * the clicked view to it.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting;

import android.view.View;

public final class ViewEditDateClickListener implements View.OnClickListener {

    public final ios_ActivityEditTheme.ViewEdit viewEdit;

    public ViewEditDateClickListener(ios_ActivityEditTheme.ViewEdit viewEdit2) {
        this.viewEdit = viewEdit2;
    }

    @Override
    public final void onClick( View view) {
        this.viewEdit.onDateClick(view);
    }
}
