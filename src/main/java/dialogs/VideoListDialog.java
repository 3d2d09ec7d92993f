/*
 * Shows a titled list of `ios_ItemInt` entries through `VideoConfigAdapter`, with the index passed
 * at construction marked as selected. Picking an entry reports its index to the listener and
 * closes the dialog. Cancel closes it without notifying the listener.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.launcher.picker.VideoConfigAdapter;

import ios.laucherforandroid.ioslauncherforandroid.R;
import ios.laucherforandroid.ioslauncherforandroid.ios16_item.ios_ItemInt;

import java.util.ArrayList;

public class VideoListDialog extends Dialog {
    public final ArrayList<ios_ItemInt> items;
    /**
     * Called without a null check when an entry is picked, so it must not be null.
     */
    public final ItemSelectListener listener;
    public final String title;
    /**
     * Handed to the adapter as its initial selection.
     */
    public final int selected;

    public interface ItemSelectListener {
        void onItemPicked(int index);
    }

    public VideoListDialog(@NonNull Context context,int selected, String title, ArrayList<ios_ItemInt> items, ItemSelectListener listener) {
        super(context);
        this.selected = selected;
        this.title = title;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ios_dialog_video);
        ((TextView) this.findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        RecyclerView rv = findViewById(R.id.rv);
        rv.setAdapter(new VideoConfigAdapter(selected, items, new VideoConfigAdapter.ConfigListener() {
            @Override
            public void onValueSelected(int index) {
                VideoListDialog.this.onItemSelected(index);
            }
        }));
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    public void onItemSelected(int index) {
        // The listener is told before the dialog closes.
        listener.onItemPicked(index);
        cancel();
    }

    /**
     * Only dismisses the dialog; the listener is not called.
     */
    public void onCancelClick(View v) {
        cancel();
    }
}
