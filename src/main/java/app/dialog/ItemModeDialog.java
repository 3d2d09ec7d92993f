/*
 * Shows a themed fullscreen dialog with a title and a four-column grid of the caller's ItemMode
 * entries. Tapping an entry reports its position to TapActionListener.onTap and closes the dialog.
 * Everything is built in onCreate in one pass, with no loading step. The grid is created and given
 * its adapter before the theme colors are applied.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemMode;

import java.util.ArrayList;

import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import dialogs.FullscreenDialog;
import pickers.ItemModeAdapter;
import pickers.TapActionListener;

public class ItemModeDialog extends FullscreenDialog {
    public final ArrayList<ItemMode> items;
    public final TapActionListener callback;

    public ItemModeDialog(Context context, ArrayList<ItemMode> modes, TapActionListener modeCallback) {
        super(context);
        callback = modeCallback;
        items = modes;
        // Cancelable from the constructor on, so back press or an outside tap can close the dialog
        // without any choice being reported.
        setCancelable(true);
    }

    // --------- SELECT MODE ---------
    public void onModeChosen(int index) {
        // The callback receives only the position, not the ItemMode, so the receiver must index
        // into the same list it passed in. The callback runs before cancel.
        callback.onTap(index);
        cancel();
    }

    // --------- DIALOG SETUP ---------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean light = SettingsPrefs.isLauncherThemeEnabled(getContext());
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(getContext());
        layoutRoot.setGravity(Gravity.CENTER);
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Same box as ActionDialog: 72% of the width wide and 110% of it tall, for example 777 by
        // 1188 px on a 1080 px screen.
        layoutRoot.addView(container, width * 72 / 100, width * 110 / 100);
        setContentView(layoutRoot);

        // width / 30 is used both as the title padding and as the grid's bottom margin; it is 36
        // px at 1080 px.
        int padding = (width / 30);

        // ----- Title -----
        TextView title = new ios_TextB(getContext());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((4f * width) / 100f));
        title.setPadding(padding, padding, padding, padding);
        title.setText(R.string.select_action);
        container.addView(title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // ----- Options -----
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams recyclerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        recyclerParams.setMargins(0, 0, 0, padding);
        container.addView(recyclerView, recyclerParams);
        ItemModeAdapter adapter = new ItemModeAdapter(items, index -> onModeChosen(index));
        recyclerView.setAdapter(adapter);
        // Four columns; each cell's look comes from ItemModeAdapter.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));

        // ----- Theme -----
        if (light) {
            container.setBackground(LauncherUtils.roundedDrawableScaled(getContext(),
                    android.graphics.Color.parseColor("#eaffffff")));
            title.setTextColor(Color.BLACK);
        } else {
            container.setBackground(LauncherUtils.roundedDrawableScaled(getContext(),
                    android.graphics.Color.parseColor("#ea333333")));
            title.setTextColor(Color.WHITE);
        }
    }
}
