/*
 * Shows a themed fullscreen dialog that lists applications in a three-column grid; picking one
 * hands that app to OnAppPickedListener and closes the dialog. onCreate builds the title and
 * container. If the list passed in already has entries, the grid appears at once. If not, a
 * progress bar is added and loadApps passes the same list to AppListHelper with showApps as the
 * completion callback; showApps removes the bar and builds the grid. The constructor's list is the
 * one shared by the loader, the adapter and onItemChosen.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;

import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;
import app.prefs.SettingsPrefs;
import dialogs.FullscreenDialog;
import pickers.AppPickAdapter;

public class ActionDialog extends FullscreenDialog {

    /**
     * Created in onCreate. showGrid and showApps add to it, so neither may run before onCreate.
     */
    public LinearLayout container;
    public final OnAppPickedListener listener;
    public final ArrayList<ios_ItemApplicationIos> items;
    /**
     * Set only when onCreate finds the list empty; showApps later removes it from the container.
     */
    public ProgressBar loadingBar;

    public ActionDialog(Context context, ArrayList<ios_ItemApplicationIos> apps, OnAppPickedListener switchCallback) {
        super(context);
        this.items = apps;
        listener = switchCallback;
    }

    // --------- APP LOADING ---------
    public final void loadApps() {
        AppListHelper.loadAppsAsync(getContext(), items, this::showApps);
    }

    // --------- SHOW APPS IN GRID ---------
    public void showApps() {
        container.removeView(loadingBar);
        showGrid();
    }

    // --------- ITEM SELECTED ---------
    public void onItemChosen(int index) {
        // The index comes from AppPickAdapter and is used as a position in the same items list.
        // The listener is told before the dialog is cancelled.
        listener.onItemSelected(items.get(index));
        cancel();
    }

    // --------- SHOW GRID ---------
    public final void showGrid() {
        // Back press and outside taps can cancel the dialog once the grid is on screen.
        setCancelable(true);
        RecyclerView recyclerView = new RecyclerView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the padding used for the title, width / 30; a 1080 px wide
        // screen gives 36 px.
        layoutParams.setMargins(0, 0, 0, getContext().getResources().getDisplayMetrics().widthPixels / 30);
        container.addView(recyclerView, layoutParams);
        recyclerView.setAdapter(new AppPickAdapter(items, index -> {
            onItemChosen(index);
        }));
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
    }

    // --------- DIALOG SETUP ---------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This flag picks one of two schemes: black title on a light background, or white title on
        // a dark one.
        boolean light = SettingsPrefs.isLauncherThemeEnabled(getContext());
        int width = getContext().getResources().getDisplayMetrics().widthPixels;

        LinearLayout layoutRoot = new LinearLayout(getContext());
        layoutRoot.setGravity(Gravity.CENTER);
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // The box is 72% of the screen width wide and 110% of it tall; at 1080 px width that is
        // 777 by 1188 px.
        layoutRoot.addView(container, width * 72 / 100, width * 110 / 100);
        setContentView(layoutRoot);

        int padding = (width / 30);

        // ----- Title -----
        TextView title = new ios_TextB(getContext());
        // The title size scales with screen width: 4% of 1080 px is 43.2 px.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((4f * width) / 100f));
        title.setPadding(padding, padding, padding, padding);
        title.setText(R.string.select_action);
        container.addView(title, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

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

        // ----- Apps -----
        if (items.size() > 0) {
            showGrid();
        } else {
            loadingBar = new ProgressBar(getContext());
            // The spinner is square at width / 15, which is 72 px on a 1080 px screen, and sits
            // one padding below the title.
            int barSize = width / 15;
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(barSize, barSize);
            barParams.setMargins(0, padding, 0, 0);
            container.addView(loadingBar, barParams);
            loadApps();
        }
    }
}
