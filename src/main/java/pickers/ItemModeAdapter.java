/*
 * Binds a list of ItemMode entries into the same cells AppPickAdapter builds, using a smaller icon
 * and smaller text. A tapped cell's position goes to the IntListener passed to each holder. The
 * list is kept as given, so a position indexes the caller's list.
 */
package pickers;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.IntListener;

import ios.laucherforandroid.ioslauncherforandroid.ios16_ui.assistivetouch.item.ItemMode;

import java.util.ArrayList;

import pickers.AppPickAdapter.AppHolder;

/**
 * Grid of assistive-touch actions, each an icon over its name. A tap reports the position in the
 * list it was given.
 */
public class ItemModeAdapter extends RecyclerView.Adapter<AppHolder> {
    public final ArrayList<ItemMode> items;
    public final IntListener listener;

    public ItemModeAdapter(ArrayList<ItemMode> items, IntListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        // The icon is a drawable resource id and the label is the item's text, with no fallback.
        holder.icon.setImageResource(items.get(position).getImage());
        holder.label.setText(items.get(position).getText());
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The icon is 10% and the text 2.6% of the screen width: 108 px and 28.08 px on a 1080 px
        // screen.
        return new AppHolder(new LinearLayout(parent.getContext()), 10, 2.6f, listener);
    }
}
