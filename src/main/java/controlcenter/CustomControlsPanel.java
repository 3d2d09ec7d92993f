/*
 * Lets the user choose, and reorder, which icons the control center shows, with at most 12
 * enabled. The constructor shows a loading dialog and fills both lists on a new thread, by
 * matching the saved controls against the icons from AppListHelper. It then posts a message to
 * handler, which closes the dialog and builds the RecyclerView with drag support. Each tap, and
 * each list change reported by the adapter, rewrites the saved control list and starts the service
 * intent built with code 14.
 */
package controlcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.LoadingDialog;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.controlcenter.item.ios_ItemIcon;
import ios.laucherforandroid.ioslauncherforandroid.view.controlcenter.item.ios_ItemControl;

import java.util.ArrayList;

import adapter.IconAdapter;
import adapter.IconTouchCallback;

import app.ios.view.SettingsPage;

import app.prefs.AppListHelper;
import app.prefs.SettingsPrefs;

public class CustomControlsPanel extends SettingsPage implements IconAdapter.ItemListener {
    public ArrayList<ios_ItemIcon> enabledIcons;
    public ArrayList<ios_ItemIcon> availableIcons;
    public IconAdapter adapter;
    public LoadingDialog loadingDialog;
    /**
     * Created without an explicit Looper, so it delivers on the looper of the thread that
     * constructs the panel. That is where handleLoaded builds the views after the background load.
     */
    public final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return handleLoaded(msg);
        }
    });

    public CustomControlsPanel(Context context) {
        super(context);
        this.setTitle(R.string.custom_controls);
        this.loadIcons();
    }

    /**
     * Must run only after loadItems, because the adapter is built from both list fields. The
     * layout manager is vertical and not reversed, and ItemTouchHelper adds drag handling through
     * IconTouchCallback.
     */
    public final void setupRecycler() {
        LinearLayout section = this.addSection(4);
        RecyclerView rv = new RecyclerView(this.getContext());
        section.addView(rv, -1, -1);
        rv.setAdapter(this.adapter = new IconAdapter(this.enabledIcons, this.availableIcons, this));
        rv.setLayoutManager(new LinearLayoutManager(this.getContext(), 1, false));
        (new ItemTouchHelper(new IconTouchCallback(adapter, rv))).attachToRecyclerView(rv);
    }

    public final void loadIcons() {
        this.loadingDialog = new LoadingDialog(getContext());
        this.loadingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadItems();
            }
        }).start();
    }

    @Override
    public void onItemTapped(int index) {
        Log.d("cc_Issue", " item index is → " + index);
        Log.d("cc_Issue", " arrEna.size() is → " + enabledIcons.size());

        // Enabled icons occupy rows 1..size; available icons start after a second header row.
        if (index < enabledIcons.size() + 1) {
            // With 3 enabled icons, tapping row 2 takes enabled index 1 and moves it to the front
            // of the available list. It is re-inserted at row 1 + 2 + 1 = 4, just past the header
            // that now sits at row 3.
            ios_ItemIcon item = this.enabledIcons.get(index - 1);
            this.availableIcons.add(0, item);
            this.enabledIcons.remove(index - 1);
            this.adapter.notifyItemRemoved(index);
            this.adapter.notifyItemInserted(1 + this.enabledIcons.size() + 1);
        } else if (this.enabledIcons.size() >= 12) {
            Toast.makeText(this.getContext(), R.string.full, Toast.LENGTH_SHORT).show();
            return;
        } else {
            // With 3 enabled icons, row 4 is the second header and row 6 maps to available index 6
            // - 5 = 1. After the move that icon is appended as enabled row 4.
            ios_ItemIcon item = this.availableIcons.get(index - (1 + this.enabledIcons.size() + 1));
            this.availableIcons.remove(item);
            this.adapter.notifyItemRemoved(index);
            this.enabledIcons.add(item);
            this.adapter.notifyItemInserted(this.enabledIcons.size());
        }

        this.saveControls();
    }

    @Override
    public void onListChanged() {
        this.saveControls();
    }

    /**
     * Runs on the background thread. The enabled order follows the saved control order, and saved
     * controls that match no available icon are dropped.
     */
    public void loadItems() {
        this.enabledIcons = new ArrayList<>();
        ArrayList<ios_ItemControl> controls = SettingsPrefs.getControlList(this.getContext());
        this.availableIcons = AppListHelper.loadIconItems(this.getContext());

        if (controls != null) {
            for (ios_ItemControl control : controls) {
                for (ios_ItemIcon item : this.availableIcons) {
                    // A control with no package matches by type, while one with a package matches
                    // only when both package and class name are equal; the first matching icon
                    // wins.
                    if (control.pkg == null && control.type == item.type) {
                        this.enabledIcons.add(item);
                        this.availableIcons.remove(item);
                        // Breaking right after the removal ends iteration over availableIcons
                        // before it would continue over the changed list.
                        break;
                    }

                    if (control.pkg != null && control.className != null && item.pkg != null && item.className != null && control.pkg.equals(item.pkg) && control.className.equals(item.className)) {
                        this.enabledIcons.add(item);
                        this.availableIcons.remove(item);
                        break;
                    }
                }
            }
        }

        this.handler.sendEmptyMessage(1);
    }

    /**
     * Ignores the message contents; any message closes the dialog if it is showing and builds the
     * list.
     */
    public boolean handleLoaded(Message msg) {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.cancel();
        }

        this.setupRecycler();
        return true;
    }

    /**
     * Only the enabled icons are saved, in their current order, as type, package and class-name
     * triples.
     */
    public final void saveControls() {
        ArrayList<ios_ItemControl> controls = new ArrayList<>();

        for (ios_ItemIcon item : this.enabledIcons) {
            controls.add(new ios_ItemControl(item.type, item.pkg, item.className));
        }

        SettingsPrefs.setControlList(this.getContext(), controls);
        this.getContext().startService(this.createIntent(14));
    }
}
