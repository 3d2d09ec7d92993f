/*
 * Two-option sheet: after super.onCreate builds the base layout, it adds buttons with ids 969 and
 * 970 separated by a divider. onOptionSelected maps those two ids to onEdit and onUse. Any other
 * id, such as one from the cancel text or the overlay, calls neither.
 */
package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import ios.laucherforandroid.ioslauncherforandroid.R;

public class LockScreenDialog extends OptionDialog {
    public interface LockScreenListener {
        void onEdit();
        void onUse();
    }
    public final LockScreenListener listener;
    public LockScreenDialog(Context context, LockScreenListener listener) {
        super(context);
        this.listener = listener;
    }
    @Override
    public void onOptionSelected(int id) {
        if (id == 969) {
                listener.onEdit();
        } else if (id == 970) {
                listener.onUse();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addButton(969, getContext().getString(R.string.edit_lock_screen), 16, Color.parseColor("#3478F6"));
        addDivider();
        addButton(970, getContext().getString(R.string.use_lock_screen), 16, Color.parseColor("#3478F6"));
    }
}
