/*
 * Settings page that lists apps and lets the user replace one app's icon with a preset, an image
 * file or a fresh copy of the app's own icon. show2 sorts the items by label and binds them to the
 * RecyclerView. Tapping a row records it in picked and fades in an IconPickerView over the
 * container, whose callbacks start the chosen job. Each job runs on a new thread, writes any PNG
 * into the icon directory and updates picked, then messages notifyhandler. That handler clears the
 * isCreated busy flag, refreshes the row and broadcasts the change. notifyhandler is bound to the
 * looper of the thread that builds the page.
 */
package launcher.icons;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.InterstitialAds;
import app.ios.view.SettingsPage;
import app.prefs.AppListHelper;
import app.prefs.LauncherUtils;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_itemapp.ios_ItemApplicationIos;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import launcher.adapter.AppListAdapter;

public class IconChangeDialog extends SettingsPage implements AppListAdapter.AppActionListener, IconPickerView.IconPickListener {
    /**
     * Null until the first show2 call, and show2 uses that null to tell its first call from later
     * ones.
     */
    public AppListAdapter adapter;
    /**
     * Set once by the first show2; onGalleryRequested hands control to it so the caller can obtain
     * an image.
     */
    public OnFinishListener callback;
    /**
     * Layout the picker overlay is added to and removed from, supplied by the first show2.
     */
    public RelativeLayout container;
    /**
     * Busy flag shared with the worker threads: set when an icon job starts and cleared by
     * notifyhandler; onAppOpen and onAppMenu ignore taps while it is true.
     */
    public boolean isCreated;
    public final RecyclerView listView;
    /**
     * App the current picker session or job acts on; written on the UI thread, then read by the
     * worker thread and by notifyhandler.
     */
    public ios_ItemApplicationIos picked;
    /**
     * Created on the first onAppOpen and reused for every later session.
     */
    public IconPickerView picker;
    // Runs once an icon job has finished: refreshes the row and broadcasts the new icon.
    public final Handler notifyhandler = new Handler(new Handler.Callback() {
        @Override // android.os.Handler.Callback
        public boolean handleMessage(Message msg) {
            // Clearing the flag here, after the job has finished, is what lets the next tap
            // through onAppOpen or onAppMenu.
            IconChangeDialog.this.isCreated = false;
            IconChangeDialog.this.adapter.refreshApp(IconChangeDialog.this.picked);
            String pathIcon = IconChangeDialog.this.picked.getPathIcon();
            IconChangeDialog iconChangeDialog = IconChangeDialog.this;
            iconChangeDialog.broadcastIconChange(iconChangeDialog.picked.getAppIconChange(), IconChangeDialog.this.picked.getPkg(), IconChangeDialog.this.picked.getClassName(), pathIcon);
            return true;
        }
    });

    public interface OnFinishListener {
        void onFinish();
    }

    /**
     * Runs on a worker thread. The previous custom icon file is deleted first so replaced icons
     * don't pile up in the icon directory. Ids 1 and 2 are stored as the icon-change code with no
     * file. Any other id is drawn by makeRoundedIcon and saved as icon<currentTimeMillis>.png with
     * code 0. For example, id 5 gives code 0 and a new file, while id 1 gives code 1 and pathIcon
     * null.
     */
    public void applyPresetIcon(int i) {
        if (this.picked.getPathIcon() != null && !this.picked.getPathIcon().isEmpty()) {
            new File(this.picked.getPathIcon()).delete();
            this.picked.setPathIcon(null);
        }
        if (i != 2 && i != 1) {
            this.picked.setAppIconChange(0);
            String iconDir = LauncherUtils.getIconDir(getContext());
            String str = iconDir + "/icon" + System.currentTimeMillis() + ".png";
            // If the save fails, pathIcon stays null from the deletion step above.
            if (LauncherUtils.saveBitmapPng(str, LauncherUtils.makeRoundedIcon(i, getContext()))) {
                this.picked.setPathIcon(str);
            }
        } else {
            this.picked.setAppIconChange(i);
        }
        // Sent whether or not a file was saved; the handler does not inspect the message number.
        this.notifyhandler.sendEmptyMessage(1);
    }

    /**
     * Decodes the image at str with loadIconFromFile and re-saves it as a new PNG in the icon
     * directory under code 0. Any Throwable from loading or saving is printed and leaves pathIcon
     * null.
     */
    public void applyImageFile(String str) {
        if (this.picked.getPathIcon() != null && !this.picked.getPathIcon().isEmpty()) {
            new File(this.picked.getPathIcon()).delete();
            this.picked.setPathIcon(null);
        }
        this.picked.setAppIconChange(0);
        String iconDir = LauncherUtils.getIconDir(getContext());
        String str2 = iconDir + "/icon" + System.currentTimeMillis() + ".png";
        try {
            Bitmap loadIconFromFile = LauncherUtils.loadIconFromFile(str, getContext());
            if (LauncherUtils.saveBitmapPng(str2, loadIconFromFile)) {
                this.picked.setPathIcon(str2);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        // The source file is deleted whether or not the copy succeeded, so this method takes
        // ownership of the file at str.
        new File(str).delete();
        this.notifyhandler.sendEmptyMessage(1);
    }

    /**
     * Resets the code to 0, and when getImage is non-zero saves a snapshot of the app's installed
     * icon as the custom file. If the app's bitmap can't be read, the ios_icon_null drawable is
     * saved instead. When getImage is 0, no file is written and pathIcon stays null.
     */
    public void restoreDefaultIcon() {
        if (this.picked.getPathIcon() != null && !this.picked.getPathIcon().isEmpty()) {
            new File(this.picked.getPathIcon()).delete();
            this.picked.setPathIcon(null);
        }
        this.picked.setAppIconChange(0);
        int image = this.picked.getImage();
        if (image != 0) {
            Bitmap appBitmap = AppListHelper.getAppBitmap(getContext(), this.picked.getPkg(), this.picked.getClassName());
            if (appBitmap == null) {
                appBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ios_icon_null);
            }
            String iconDir = LauncherUtils.getIconDir(getContext());
            String str = iconDir + "/icon" + System.currentTimeMillis() + ".png";
            try {
                if (LauncherUtils.saveBitmapPng(str, appBitmap)) {
                    this.picked.setPathIcon(str);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        this.notifyhandler.sendEmptyMessage(1);
    }

    /**
     * Tells other components about the new icon through a setting_change broadcast with
     * notification id 2. data_show_app is only attached when a custom file path exists, so it is
     * absent for codes 1 and 2 and for failed saves.
     */
    public void broadcastIconChange(int change, String packageName, String className, String customIcon) {
        Intent intent = new Intent("ios.laucherforandroid.ioslauncherforandroid.setting_change");
        intent.putExtra("data_id_notification", 2);
        intent.putExtra("data_pkg", packageName);
        intent.putExtra("data_class_name", className);
        if (customIcon != null && !customIcon.isEmpty()) {
            intent.putExtra("data_show_app", customIcon);
        }
        intent.putExtra("data_icon_change", change);
        Log.d("ICON_ISSUE", " send intent data ");
        getContext().sendBroadcast(intent);
    }

    /**
     * Closes the picker and sets the busy flag before starting the thread, so taps arriving while
     * the icon is written are ignored. The toast appears at once, before the job ends.
     */
    @Override // launcher.icons.IconPickerView.IconPickListener
    public void onPresetPicked(final int groupId) {
        onDismiss();
        this.isCreated = true;
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                IconChangeDialog.this.applyPresetIcon(groupId);
            }
        }).start();
        Toast.makeText(getContext(), R.string.complete, 0).show();
    }

    /**
     * Fades the picker out over 300 ms and removes it only in the end action. Until then it is
     * still a child of the container, so dismissPickerIfShowing keeps returning true and onAppOpen
     * returns early.
     */
    @Override // launcher.icons.IconPickerView.IconPickListener
    public void onDismiss() {
        this.picker.animate().alpha(0.0f).setDuration(300L).withEndAction(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                IconChangeDialog.this.removeIconPicker();
            }
        }).start();
    }

    /**
     * picked is left set, so an image later passed to onImageChosen is applied to the same app.
     */
    @Override // launcher.icons.IconPickerView.IconPickListener
    public void onGalleryRequested() {
        onDismiss();
        this.callback.onFinish();
    }

    /**
     * Has no busy check and relies on picked being set by an earlier onAppOpen.
     */
    public void onImageChosen(final String path) {
        this.isCreated = true;
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                IconChangeDialog.this.applyImageFile(path);
            }
        }).start();
        Toast.makeText(getContext(), R.string.complete, 0).show();
    }

    /**
     * Restores the app's own icon for item directly, without showing the picker; ignored while a
     * job is running.
     */
    @Override // launcher.adapter.AppListAdapter.AppActionListener
    public void onAppMenu(ios_ItemApplicationIos item) {
        if (this.isCreated) {
            return;
        }
        this.picked = item;
        this.isCreated = true;
        new Thread(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                IconChangeDialog.this.restoreDefaultIcon();
            }
        }).start();
        Toast.makeText(getContext(), R.string.complete, 0).show();
    }

    @Override // launcher.adapter.AppListAdapter.AppActionListener
    public void onAppOpen(ios_ItemApplicationIos item) {
        if (this.isCreated) {
            return;
        }
        this.picked = item;
        // The picker starts fully transparent so the fade-in below has something to animate.
        if (this.picker == null) {
            this.picker = new IconPickerView(getContext());
            this.picker.setPickIconResult(this);
            this.picker.setAlpha(0.0f);
        }
        // Returns if the picker is still attached, for example mid fade-out, since a view can be
        // added to only one parent at a time.
        if (this.container.indexOfChild(this.picker) != -1) {
            return;
        }
        // -1 for both sizes is MATCH_PARENT, so the overlay covers the whole container.
        this.container.addView(this.picker, -1, -1);
        this.picker.animate().alpha(1.0f).setDuration(300L).start();
    }

    /**
     * Does nothing before the first show2, while there is no adapter.
     */
    public void refresh() {
        AppListAdapter appListAdapter = this.adapter;
        if (appListAdapter != null) {
            appListAdapter.notifyDataSetChanged();
        }
    }

    public void removeIconPicker() {
        this.container.removeView(this.picker);
    }

    public void scrollToTop() {
        this.listView.scrollToPosition(0);
    }

    // Closes the icon picker if it is currently shown; returns whether it was.
    public boolean dismissPickerIfShowing() {
        IconPickerView iconPickerView = this.picker;
        if (iconPickerView != null && this.container.indexOfChild(iconPickerView) != -1) {
            onDismiss();
            return true;
        }
        return false;
    }

    @SuppressLint({"WrongConstant"})
    public void show2(ArrayList<ios_ItemApplicationIos> items, RelativeLayout container, OnFinishListener onFinishListener) {
        if (this.adapter == null) {
            this.callback = onFinishListener;
            this.container = container;
            Collections.sort(items, AppLabelComparator.INSTANCE);
            this.adapter = new AppListAdapter(items, this);
            this.listView.setAdapter(this.adapter);
            this.listView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        } else {
            refresh();
        }
    }

    /**
     * Builds the page once: a section holding a frame for an ad above the app list. The ad frame's
     * bottom margin is width/45, which is 24 px on a 1080 px wide screen. Over-scroll mode 2 is
     * OVER_SCROLL_NEVER. listView is final and created here, so scrollToTop works before show2.
     */
    public IconChangeDialog(Context context) {
        super(context);
        setTitle(R.string.change_icon);
        LinearLayout contentLayout = addSection(4);
        int i = getResources().getDisplayMetrics().widthPixels / 45;
        FrameLayout frameLayout = new FrameLayout(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(0, 0, 0, i);
        contentLayout.addView(frameLayout, layoutParams);
        InterstitialAds.showAdInLayout(getContext(), null, frameLayout, true);
        RecyclerView recyclerView = new RecyclerView(context);
        this.listView = recyclerView;
        this.listView.setOverScrollMode(2);
        this.listView.setHasFixedSize(true);
        contentLayout.addView(this.listView, -1, -1);
    }
}
