package views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.SettingsPrefs;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;

import wallpaper.picker.WallpaperAdapter;

/**
 * The home wallpaper screen: a title over a three-column grid of wallpaper thumbnails. The grid's
 * adapter is created by setInterface, which hands it the screen that handles picks and deletes.
 */
public class WallpaperView extends LinearLayout {
    public final RecyclerView recyclerView;
    public WallpaperAdapter adapter;

    public WallpaperView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        boolean light = SettingsPrefs.isLauncherThemeEnabled(context);
        setBackgroundColor(light ? Color.parseColor("#f2f2f7") : Color.BLACK);
        int width = getResources().getDisplayMetrics().widthPixels;
        ios_TextB title = new ios_TextB(context);
        title.setText(R.string.wallpapers);
        title.setTextColor(light ? Color.BLACK : Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, width * 7f / 100);
        title.setPadding(width / 25, width / 10, width / 25, width / 40);
        addView(title, -1, -2);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        addView(recyclerView, new LayoutParams(-1, 0, 1.0f));
    }

    public void setInterface(WallpaperAdapter.WallpaperCallback callback) {
        this.adapter = new WallpaperAdapter(getContext(), callback);
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * Replaces the wallpaper file del by add in the grid (del null: add it at the front).
     */
    public void updateWallpaper(String del, String add) {
        this.adapter.updateWallpaper(del, add);
    }
}
