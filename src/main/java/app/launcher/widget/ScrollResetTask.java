/*
 * Run as the end action of the list bounce in DragDismissHelper; it animates the RecyclerView's
 * translation back to zero through resetView.
 */
package app.launcher.widget;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollResetTask implements Runnable {

	public final DragDismissHelper controller;
	public final RecyclerView recyclerView;

	public ScrollResetTask(DragDismissHelper controller, RecyclerView recyclerView) {
		this.controller = controller;
		this.recyclerView = recyclerView;
	}

	@Override
	public final void run() {
		controller.resetView(recyclerView);
	}
}
