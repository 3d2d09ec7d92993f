/*
 * Shows a panel for adding a wallpaper: a close button at the top end, a centered title beside it,
 * and a scrolling column below. The column holds a horizontal category list followed by wallpaper
 * sections grouped by type. loadWallpapers builds the sections 700 ms after construction, loading
 * the full list from AppConstants and filtering it for each section. Close clicks, category picks
 * and item clicks all go to the WallpaperChooseListener given to setChooseWallpaperResult, which
 * must be set before any of them occur.
 */
package app.picker2;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_custom.ios_TextB;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;

import java.util.ArrayList;
import java.util.Iterator;

import app.adapter.CategoryAdapter;
import app.adapter.WallpaperItemListener;
import app.adapter.WallpaperListAdapter;

import app.prefs.AppConstants;
import app.prefs.LauncherUtils;

public class WallpaperChooserView extends RelativeLayout implements WallpaperItemListener {
    public final LinearLayout contentLayout;
    public WallpaperChooseListener listener;
    /**
     * This is null until loadWallpapers runs, and addSection iterates it.
     */
    public ArrayList<ios_ItemSetting> wallpapers;

    public WallpaperChooserView(Context context) {
        super(context);
        setBackgroundResource(R.drawable.ios_bg_view_add_wallpaper);
        int minScreenDimension = LauncherUtils.getMinScreenDimension(context);
        // The close button is a square 14% of the shorter side with 1/30 padding, for example 151
        // pixels with 36-pixel padding for 1080.
        int newBottom = (minScreenDimension * 14) / 100;
        ImageView imageView = new ImageView(context);
        imageView.setId(550);
        int newLeft = minScreenDimension / 30;
        imageView.setPadding(newLeft, newLeft, newLeft, newLeft);
        imageView.setImageResource(R.drawable.ios_ic_close_wallpaper);
        imageView.setOnClickListener(this::onCloseClicked);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(newBottom, newBottom);
        // Rule 21 aligns the button to the parent's end.
        layoutParams.addRule(21);
        addView(imageView, layoutParams);
        TextView titleView = new ios_TextB(context);
        titleView.setGravity(16);
        titleView.setTextColor(-16777216);
        titleView.setTextSize(0, (((float) minScreenDimension) * 4.2f) / 100.0f);
        titleView.setText(R.string.add_new_wallpaper);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -1);
        // Rules 6 and 8 give the title the close button's top and bottom. Rule 14 centers it
        // horizontally.
        layoutParams2.addRule(6, imageView.getId());
        layoutParams2.addRule(8, imageView.getId());
        layoutParams2.addRule(14);
        addView(titleView, layoutParams2);
        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches the content to at least the scroll view's height.
        scrollView.setFillViewport(true);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(-1, -1);
        // Rule 3 places the scroll area below the close button.
        layoutParams3.addRule(3, imageView.getId());
        addView(scrollView, layoutParams3);
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setOrientation(1);
        scrollView.addView(this.contentLayout, -1, -2);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setAdapter(new CategoryAdapter(new CategoryAdapter.CategoryPickListener() {
            @Override
            public final void onCategoryPicked(int preset) {
                onPresetSelected(preset);
            }
        }));
        recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        this.contentLayout.addView(recyclerView, -1, -2);
        // new Handler() needs a Looper on the calling thread. The sections appear 700 ms after
        // construction.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                loadWallpapers();
            }
        }, 700);
    }

    /**
     * Keeps the wallpapers of the given type in list order, then appends a title and a horizontal
     * list. A type with no matches still adds the title and an empty list. This must only run
     * after wallpapers is loaded.
     */
    public final void addSection(int idString, int type, WallpaperItemListener wallpaperItemListener) {
        ArrayList<ios_ItemSetting> arrayList = new ArrayList<>();
        Iterator<ios_ItemSetting> it = this.wallpapers.iterator();
        while (it.hasNext()) {
            ios_ItemSetting setting = it.next();
            if (setting.getType() == type) {
                arrayList.add(setting);
            }
        }
        int minScreenDimension = LauncherUtils.getMinScreenDimension(getContext());
        int newBottom = (minScreenDimension * 3) / 100;
        TextView sectionTitle = new ios_TextB(getContext());
        sectionTitle.setText(idString);
        sectionTitle.setTextSize(0, (((float) minScreenDimension) * 4.9f) / 100.0f);
        sectionTitle.setTextColor(Color.parseColor("#222222"));
        // For 1080 the padding unit is 32, giving 64 on the left, 16 on top and 32 on the right.
        sectionTitle.setPadding(newBottom * 2, newBottom / 2, newBottom, 0);
        this.contentLayout.addView(sectionTitle, -1, -2);
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setAdapter(new WallpaperListAdapter(type, arrayList, wallpaperItemListener));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        this.contentLayout.addView(recyclerView, -1, -2);
    }

    /**
     * Sections are added in this order: type 1, 3, 2, 4. A blank spacer one tenth of the shorter
     * side tall (108 pixels for 1080) follows them.
     */
    public void loadWallpapers() {
        this.wallpapers = AppConstants.getWallpaperSettings(getContext());
        addSection(R.string.wallpaper, 1, this);
        addSection(R.string.colors, 3, this);
        addSection(R.string.weather, 2, this);
        addSection(R.string.emoji, 4, this);
        this.contentLayout.addView(new View(getContext()), -1, LauncherUtils.getMinScreenDimension(getContext()) / 10);
    }

    public void onCloseClicked(View view) {
        // The listener must have been set, or this call fails.
        this.listener.onClose();
    }

    public void onPresetSelected(int preset) {
        // AppConstants turns the preset number from CategoryAdapter into a full setting.
        this.listener.onNewWallpaper(AppConstants.getWallpaperSetting(getContext(), preset));
    }

    @Override
    public void onItemClick(ios_ItemSetting setting) {
        this.listener.onNewWallpaper(setting);
    }

    @Override
    public void onDeleteWallpaper(ios_ItemSetting setting) {
    }

    public void setChooseWallpaperResult(WallpaperChooseListener chooseWallpaperResult) {
        this.listener = chooseWallpaperResult;
    }

}
