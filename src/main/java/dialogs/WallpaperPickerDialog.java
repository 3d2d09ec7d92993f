package dialogs;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import ios.laucherforandroid.ioslauncherforandroid.R;

/**
 * Action sheet for a panel's wallpaper: the default one (reported as 1) or a photo from the
 * gallery (reported as 2). The choice in use is shown in grey; "wallpaper_default" stands for the
 * default wallpaper.
 */
public class WallpaperPickerDialog extends OptionDialog {
    public final String current;
    public final IntListener listener;

    public WallpaperPickerDialog(Context context, String current, IntListener listener) {
        super(context);
        this.current = current;
        this.listener = listener;
    }

    @Override
    public void onOptionSelected(int id) {
        // Ids of the cancel text and the overlay also arrive here and are ignored.
        if (id == 1 || id == 2) {
            listener.onSelected(id);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isDefault = "wallpaper_default".equals(current);
        addButton(1, getContext().getString(R.string.default_wallpaper), 16, isDefault ? Color.parseColor("#8E8E93") : Color.parseColor("#3478F6"));
        addDivider();
        addButton(2, getContext().getString(R.string.gallery), 16, isDefault ? Color.parseColor("#3478F6") : Color.parseColor("#8E8E93"));
    }
}
