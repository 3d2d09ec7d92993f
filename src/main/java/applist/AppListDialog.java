package applist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAds;
import app.ios.view.SettingsPage;
import app.list.AppListAdapter;

import dialogs.RenameDialog;
import dialogs.StringListener;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Settings page listing the installed applications, ordered by app label,
 * where each app can be renamed.
 */
public class AppListDialog extends SettingsPage implements AppListAdapter.OnAppClickListener {

    public final RecyclerView recycler;
    public AppListAdapter adapter;
    public AppListDialog(@NonNull Context context) {
        super(context);
        setTitle(R.string.change_label);
        LinearLayout layout = addSection(4);
        // For example, at 1080 px this leaves a 24 px gap below the ad frame.
        int margin =  ((int)getResources().getDisplayMetrics().widthPixels)/45;
        FrameLayout flAd = new FrameLayout(getContext());
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(-1 ,-2);
        fl.setMargins(0,0,0, margin);
        layout.addView(flAd, fl);
        InterstitialAds.showAdInLayout(getContext(), null, flAd, true);
        recycler = new RecyclerView(context);
        recycler.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recycler.setHasFixedSize(true);
        layout.addView(recycler, -1, -1);
    }

    @Override
    public void onAppClick(final ios_ItemApplicationIos app) {
        String ap = app.getLabelChange();
        if (ap== null || ap.isEmpty()) {
            ap = app.getLabel();
        }
        RenameDialog renameDialog = new RenameDialog(getContext(),ap, R.string.content_rename_app , new StringListener() {
            @Override
            public void onTextEntered(String text) {
                saveLabel(app, text);
            }
        });
        renameDialog.show();
    }

    /**
     * fills the list with the given array, or refreshes it when it is already filled
     * @param apps the app array to fill the apps with
     */
    @SuppressLint("WrongConstant")
    public void setAllApp(ArrayList<ios_ItemApplicationIos> apps) {
        // Only the first call sorts, in place, and binds the list. Later calls ignore apps and
        // just redraw the list the adapter already holds.
        if (adapter == null) {
            // initialize new list layout
            Collections.sort(apps, LabelComparator.BY_LABEL);
            adapter = new AppListAdapter(apps, this);
            recycler.setAdapter(adapter);
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        } else {
            // just refresh the existing list
            refresh();
        }
    }

    public void scrollToTop() {
        recycler.scrollToPosition(0);
    }

    /**
     * stores the new label of an app and broadcasts the change
     * @param app the renamed app item
     * @param label the new label
     */
    public void saveLabel(ios_ItemApplicationIos app, String label) {

        // An unchanged label or an empty one is skipped, but only once a custom label exists.
        // Without one, even empty text is stored.
        if (app.getLabelChange() != null && (app.getLabelChange().equals(label) || label.isEmpty())) {
            return;
        }
        app.setLabelChange(label);
        this.adapter.updateApp(app);

        sendLabelChange(app.getPkg(), app.getClassName(), label);
    }

    /**
     * Receivers of this action read the package, class and new name from these extras;
     * notification id 1 marks the message type.
     */
    public final void sendLabelChange(String pkg, String className, String name) {
        Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
        intent.putExtra("data_id_notification", 1);
        intent.putExtra("data_pkg", pkg);
        intent.putExtra("data_class_name", className);
        intent.putExtra("data_show_app", name);
        getContext().sendBroadcast(intent);
    }

    /**
     * redraws the list with the current data
     */
    public void refresh() {
       if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
