package app.blur;

import app.launcher.icon.AppIconView;

/**
 * launcher's long press listener.
 * it tells, which app has been long-pressed and coordinates of the item
 * while dragging
 */
public interface DragListener {

    /**
     * called when the item has been long pressed
     *
     * @param v the long clicked app icon
     */
    void onItemLongPress(AppIconView v);

    /**
     * an app has been clicked
     *
     * @param v clicked app icon
     */
    void onItemClick(AppIconView v);

    /**
     * the window coordinates of an item being dragged over the layout
     *
     * @param x item x position
     * @param y item y position
     */
    void onDragLocation(float x, float y);

    /** called when the dragging enters the view */
    void onDragEnter();
    /** drag moved away */
    void onDragExit();

}
