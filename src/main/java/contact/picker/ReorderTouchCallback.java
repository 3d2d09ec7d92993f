/*
 * Lets the user reorder contact slots by dragging up or down after a long press; swiping is turned
 * off. Each drag step calls ContactAdapter.moveItem. A touch listener on the RecyclerView calls
 * flushMoves when the finger lifts, so the dividers are rebound for the new order. The constructor
 * replaces any OnTouchListener the RecyclerView already had.
 */
package contact.picker;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ReorderTouchCallback extends ItemTouchHelper.Callback {
    public final ContactAdapter mListAdapter;

    public ReorderTouchCallback(ContactAdapter adapter, RecyclerView ov) {
        this.mListAdapter = adapter;
        ov.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                return ReorderTouchCallback.onTouchUp(mListAdapter, view, motionEvent);
            }
        });
    }

    // Rebinds the rows once the finger is lifted; never consumes the event
    public static boolean onTouchUp(ContactAdapter contactAdapter, View view, MotionEvent motionEvent) {
        // Action 1 is MotionEvent.ACTION_UP. Returning false lets the event go on to the
        // RecyclerView and the ItemTouchHelper.
        if (motionEvent.getAction() != 1) {
            return false;
        }
        contactAdapter.flushMoves();
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public int getMovementFlags(RecyclerView ov, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 are UP|DOWN (1|2). Swipe flags 48 are START|END (16|32), but
        // isItemViewSwipeEnabled returns false, so a swipe never starts.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 48);
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so it keeps the dragged row
        // moving past its new neighbours.
        this.mListAdapter.moveItem(source.getLayoutPosition(), target.getLayoutPosition());
        return true;
    }
}
