package library;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.widget.AppItemView;
import app.prefs.SettingsPrefs;
import app.search2.AppLabelComparator;

import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The App Library's alphabetical list, shown while its search bar is open: every app sorted by
 * label, narrowed by the search text. A tap reports the app to the LibraryAppListener.
 */
public class AppLibraryView extends RelativeLayout {
    public final RecyclerView rvApp;
    public final ArrayList<ios_ItemApplicationIos> allApps = new ArrayList<>();
    public final ArrayList<ios_ItemApplicationIos> shownApps = new ArrayList<>();
    public final AppAdapter adapter;
    public LibraryAppListener libraryAppListener;

    public AppLibraryView(Context context) {
        super(context);
        rvApp = new RecyclerView(context);
        rvApp.setClipToPadding(false);
        rvApp.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter = new AppAdapter();
        rvApp.setAdapter(adapter);
        addView(rvApp, -1, -1);
    }

    public RecyclerView getRvApp() {
        return rvApp;
    }

    public void setApps(ArrayList<ios_ItemApplicationIos> apps) {
        allApps.clear();
        allApps.addAll(apps);
        Collections.sort(allApps, AppLabelComparator.BY_LABEL);
        search("");
    }

    /**
     * Keeps the apps whose shown label contains text, ignoring case; empty text keeps all.
     */
    public void search(String text) {
        String query = text.toLowerCase();
        shownApps.clear();
        for (ios_ItemApplicationIos app : allApps) {
            String name = app.getLabelChange() != null && !app.getLabelChange().isEmpty() ? app.getLabelChange() : app.getLabel();
            if (query.isEmpty() || name.toLowerCase().contains(query)) {
                shownApps.add(app);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The list starts under the status bar and the search bar: marTop plus 28% of the width (the
     * blurred band LibraryPage lays over it), 302 px more at 1080.
     */
    public void setMarTop(int marTop) {
        int w = getResources().getDisplayMetrics().widthPixels;
        rvApp.setPadding(0, marTop + w * 28 / 100, 0, w / 4);
    }

    public void setPageLibraryResult(LibraryAppListener listener) {
        libraryAppListener = listener;
    }

    public class AppAdapter extends RecyclerView.Adapter<AppHolder> {
        @NonNull
        @Override
        public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AppHolder(new AppItemView(parent.getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull AppHolder holder, int position) {
            holder.appView.setApp(shownApps.get(position));
            // Dark text on the light theme, white text on the dark one.
            if (SettingsPrefs.isLauncherThemeEnabled(holder.appView.getContext())) {
                holder.appView.setColors(Color.BLACK, Color.parseColor("#40333333"));
            } else {
                holder.appView.setColors(Color.WHITE, Color.parseColor("#40999999"));
            }
        }

        @Override
        public int getItemCount() {
            return shownApps.size();
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        public final AppItemView appView;

        public AppHolder(AppItemView itemView) {
            super(itemView);
            appView = itemView;
            appView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            appView.setOnClickListener(v -> onItemClick());
        }

        public void onItemClick() {
            if (libraryAppListener != null) {
                libraryAppListener.onAppSelected(shownApps.get(getLayoutPosition()));
            }
        }
    }
}
