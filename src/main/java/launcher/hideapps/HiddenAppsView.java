/*
 * Settings page listing hidden and visible apps under an ad slot. setApps must run first, because
 * it creates both lists and the adapter that every other method dereferences. Adapter callbacks
 * move an app between the lists and give the adapter fine-grained change notices. They then save
 * the whole hidden list to SettingsPrefs and broadcast the change so other components can show or
 * hide that app.
 */
package launcher.hideapps;

import app.ads.InterstitialAds;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ios.view.SettingsPage;

import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.hideapp.item.ios_ItemHide;

import java.util.ArrayList;
import java.util.Collections;

import adapters.HiddenAppsAdapter;

public class HiddenAppsView extends SettingsPage implements HiddenAppsAdapter.AdapterListener {

    public ArrayList<ios_ItemApplicationIos> visibleApps;
    public ArrayList<ios_ItemApplicationIos> hiddenApps;

    public final RecyclerView recyclerView;

    public HiddenAppsAdapter adapter;

    public HiddenAppsView(Context context) {
        super(context);

        // Setting a listener makes the page clickable, so taps on empty areas are consumed here
        // and do not reach views beneath.
        setOnClickListener(NoOpClickListener.INSTANCE);
        setTitle(R.string.hidden_apps);

        LinearLayout list = this.addSection(4);

        // The spacing is one forty-fifth of the screen width, so a 1080-pixel-wide screen gives a
        // 24-pixel gap below the ad frame.
        int padding = getResources().getDisplayMetrics().widthPixels / 45;
        FrameLayout ads = new FrameLayout(this.getContext());
        FrameLayout.LayoutParams paramsAds = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramsAds.setMargins(0, 0, 0, padding);
        list.addView(ads, paramsAds);
        InterstitialAds.showAdInLayout(this.getContext(), null, ads, true);

        recyclerView = new RecyclerView(context);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        recyclerView.setHasFixedSize(true);
        // -1 is MATCH_PARENT for both width and height.
        list.addView(recyclerView, -1, -1);
    }

    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAppHidden(int position, ios_ItemApplicationIos info) {
        visibleApps.remove(info);
        // position comes from the adapter and is notified before the hidden list grows.
        adapter.notifyItemRemoved(position);
        hiddenApps.add(info);
        // The index is the hidden count after appending. For example, 2 hidden apps become 3 and
        // insertion is notified at 3.
        adapter.notifyItemInserted(hiddenApps.size());
        saveHiddenApps();
        broadcastVisibility(false, info.getPkg(), info.getClassName());
    }

    @Override
    public void onAppShown(int position, ios_ItemApplicationIos info) {
        visibleApps.add(info);
        // Re-sorting keeps the visible list alphabetical, so indexOf gives the app's sorted slot.
        Collections.sort(visibleApps, AppLabelComparator.INSTANCE);
        // Visible apps follow the hidden ones and two header rows
        adapter.notifyItemInserted(hiddenApps.size() + visibleApps.indexOf(info) + 2);
        // The removal is notified after the insert, at the original position.
        hiddenApps.remove(info);
        adapter.notifyItemRemoved(position);
        saveHiddenApps();
        broadcastVisibility(true, info.getPkg(), info.getClassName());
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public final void saveHiddenApps() {
        // An empty hidden list is stored as null rather than as an empty list.
        if (hiddenApps.size() == 0) {
            SettingsPrefs.setHiddenApps(this.getContext(), null);
            return;
        }

        ArrayList<ios_ItemHide> apps = new ArrayList<>();
        // Only package and class name are kept per hidden app.
        for (ios_ItemApplicationIos app : hiddenApps) {
            apps.add(new ios_ItemHide(app.getPkg(), app.getClassName()));
        }
        SettingsPrefs.setHiddenApps(this.getContext(), apps);
    }

    public final void broadcastVisibility(
            boolean show,
            String name,
            String reqIntent) {
        Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
        // The notification id is always 0 here, and data_show_app carries true for shown or false
        // for hidden.
        intent.putExtra("data_id_notification", 0);
        intent.putExtra("data_pkg", name);
        intent.putExtra("data_class_name", reqIntent);
        intent.putExtra("data_show_app", show);
        this.getContext().sendBroadcast(intent);
    }

    public void setApps(
            ArrayList<ios_ItemApplicationIos> displayedApps,
            ArrayList<ios_ItemApplicationIos> hiddenApps) {
        // Lists are already set: just refresh the adapter
        if (visibleApps != null || this.hiddenApps != null) {
            refreshAdapter();
            return;
        }

        // The caller's list is sorted in place and kept by reference, so later hide and show
        // changes mutate that same list.
        Collections.sort(displayedApps, AppLabelComparatorAlt.INSTANCE);
        this.visibleApps = displayedApps;
        this.hiddenApps = hiddenApps;
        // A null hidden list becomes an empty one so the callbacks can add to it.
        if (hiddenApps == null) {
            this.hiddenApps = new ArrayList<>();
        }

        // The adapter gets the hidden list first, matching the rows of hidden apps that come
        // before the visible apps.
        this.adapter = new HiddenAppsAdapter(this.hiddenApps, this.visibleApps, this);
        this.recyclerView.setAdapter(adapter);
        this.recyclerView.setLayoutManager(
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Its empty body is the target of NoOpClickListener.
     */
    public static void noOpClick(View v) {

    }
}
