/*
 * Adds a horizontal strip of photos to the base card. A PhotoStripAdapter backs it, built from the
 * setting's stored photo paths and a listener supplied by the caller. refreshPhotos() tells the
 * adapter about a newly added path.
 */
package app.theme.setting;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemSetting;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.theme_setting.ios_ActivityEditTheme;

import app.adapter.PhotoStripAdapter;
import app.prefs.LauncherUtils;

public class PhotoShufflePanel extends BlurCardPanel {
    public final PhotoStripAdapter photoAdapter;
    public PhotoShufflePanel(ios_ActivityEditTheme photoActivity, ios_ItemSetting settingItem, RelativeLayout parentView, View rootView, PhotoStripAdapter.PhotoStripListener photoStripListener){
        super(photoActivity, settingItem, parentView, rootView, R.string.photo_shuffle);
        int minDim = LauncherUtils.getMinScreenDimension(photoActivity);
        int RvMargin = minDim * 3 / 100;


        RelativeLayout layout = new RelativeLayout(photoActivity);
        // panelId lets the base card's blur backdrop reach the bottom of this container.
        layout.setId(panelId);
        layout.setPadding(0, 0, 0, minDim * 16 / 100);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.addRule(RelativeLayout.BELOW, titleId);
        cardContent.addView(layout, layoutParams);

        RecyclerView rv = new RecyclerView(photoActivity);

        photoAdapter = new PhotoStripAdapter(settingItem.getItemBackground().path, photoStripListener);
        rv.setAdapter(photoAdapter);
        // Declares that adapter changes never change the strip's size, so RecyclerView can skip a
        // full relayout when items change.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(photoActivity, RecyclerView.HORIZONTAL, false));

        RelativeLayout.LayoutParams rvParams = new RelativeLayout.LayoutParams(-1, -2);
        // Top and bottom margins are 3% of the smaller dimension, e.g. 32 px when it is 1080.
        rvParams.setMargins(0, RvMargin, 0, RvMargin);
        layout.addView(rv, rvParams);
    }

    public void refreshPhotos() {
        // Reports a single insertion at index getPath().size(), e.g. position 3 when three paths
        // are stored; each call announces exactly one item.
        photoAdapter.notifyItemInserted(setting.getItemBackground().getPath().size());
    }

}
