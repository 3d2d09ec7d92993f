/*
 * Single shared click listener that passes every click to the static BaseDialogView.handleClick,
 * so many views can share one instance.
 */
package app.ios.view;

import android.view.View;

public final class ViewClickForwarder implements View.OnClickListener {
    public static final ViewClickForwarder instance = new ViewClickForwarder();

    @Override
    public final void onClick(View view) {
        BaseDialogView.handleClick(view);
    }
}
