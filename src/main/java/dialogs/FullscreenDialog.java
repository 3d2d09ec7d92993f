/*
 * Base dialog with no title and a transparent window; the back key and outside taps cannot cancel
 * it, and it is kept in sticky immersive mode with the navigation bar hidden. The constructor
 * calls hideSystemUi, which sets four visibility flags and installs a listener. When a visibility
 * change arrives without the fullscreen bit, applyImmersiveFlags sets the same four flags again.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

public class FullscreenDialog extends Dialog {

    public FullscreenDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        hideSystemUi();
        setCancelable(false);
    }

    public final void hideSystemUi() {
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().getDecorView().setSystemUiVisibility(flags);
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(newVisibility -> applyImmersiveFlags(decorView, newVisibility));
    }

    // 系统栏重新显示时恢复沉浸式标志
    public static void applyImmersiveFlags(View decorView, int newVisibility) {
        // The flags this class sets omit SYSTEM_UI_FLAG_FULLSCREEN, so unless something else sets
        // that bit, every change reapplies them.
        if ((newVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
