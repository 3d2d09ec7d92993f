package adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

/**
 * Lets the user reorder the enabled controls of an IconAdapter by dragging a row up or down
 * within the enabled section; headings and available controls do not move. When a drag ends the
 * adapter's listener is told the list changed, so the new order is saved.
 */
public class IconTouchCallback extends ItemTouchHelper.Callback {
    public final IconAdapter adapter;
    public final RecyclerView recyclerView;

    public IconTouchCallback(IconAdapter adapter, RecyclerView recyclerView) {
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    public final boolean isEnabledRow(int position) {
        return position >= 1 && position <= adapter.enabled.size();
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (!isEnabledRow(viewHolder.getAdapterPosition())) {
            return 0;
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (!isEnabledRow(from) || !isEnabledRow(to)) {
            return false;
        }
        Collections.swap(adapter.enabled, from - 1, to - 1);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.listener.onListChanged();
    }
}
