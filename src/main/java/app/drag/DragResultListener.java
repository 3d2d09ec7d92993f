package app.drag;

import app.launcher.icon.ItemCardView;

/**
 * Told when a dragged widget enters another widget card, so the host can move it there.
 */
public interface DragResultListener {
    void onDragResult(ItemCardView view);
}
