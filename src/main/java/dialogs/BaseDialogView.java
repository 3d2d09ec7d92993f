package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the app's iOS-style alerts: a dialog with no title and a transparent window, so only
 * the card that the subclass sets as content shows, over the usual dimmed screen.
 */
public class BaseDialogView extends Dialog {

    public BaseDialogView(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
