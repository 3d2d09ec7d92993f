/*
 * Builds invisible drop targets for a drag: a grid of four-column cells plus a strip at each side,
 * placed in a RelativeLayout and wired to onGridDrag and onEdgeDrag. Those listeners post delayed
 * runnables on one Handler and report through DragCallback. Resting on a cell for 200 ms reports
 * that cell's index, resting on a strip starts repeated edge reports, and every move reports
 * window coordinates. Call setCallback and layoutGrid before start, since the drag handlers call
 * the callback and start only shows views that layoutGrid added.
 */
package app.home;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.DragEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.applovin.impl.adview.RelativeParams;

import java.util.ArrayList;

import app.prefs.SettingsPrefs;

public class DragOverlayController {


    /**
     * Reposts itself every 700 ms until removed; the left edge reports onEnterEdge (previous page)
     * and the right edge onStart (next page).
     */
    public final Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            if (!onLeftEdge)
                callback.onStart();

            else callback.onEnterEdge();

            handler.postDelayed(scrollRunnable, 700);
        }
    };


    /**
     * Reports the cell index saved in currentIndex; entering another cell, or any edge event other
     * than a move, removes it before it fires.
     */
    public final Runnable dropRunnable = new Runnable() {
        @Override
        public void run() {
            callback.onDrop(currentIndex);
        }
    };


    public final ArrayList<View> cells = new ArrayList<>();
    public final RelativeLayout container;
    public final View leftEdge;
    public final View rightEdge;

    public boolean onLeftEdge;
    public DragCallback callback;
    public int currentIndex;
    /**
     * Container child index of the first cell ever added; it stays -1 until layoutGrid runs and is
     * set only once.
     */
    public int dropIndex = -1;
    /**
     * Created with the no-argument constructor, so it is bound to the looper of the constructing
     * thread and every posted runnable runs there.
     */
    public final Handler handler = new Handler();

    public DragOverlayController(RelativeLayout container) {
        this.container = container;

        leftEdge = new View(container.getContext());
        rightEdge = new View(container.getContext());
    }


    public int getDropIndex() {
        return dropIndex;
    }


    public boolean onEdgeDrag(View view, DragEvent event) {

        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_ENTERED:

                onLeftEdge = (view == leftEdge);

                // pending callbacks are cleared first, then the edge scroll is armed
                handler.removeCallbacks(dropRunnable);
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, 650);
                break;

            // Covers every action other than ENTERED and LOCATION, such as EXITED and ENDED, so
            // leaving a strip stops both pending runnables; the label order does not matter in a
            // Java switch.
            default:

                handler.removeCallbacks(dropRunnable);
                handler.removeCallbacks(scrollRunnable);
                break;

            case DragEvent.ACTION_DRAG_LOCATION:

                // Event coordinates are relative to this view; adding its window position turns
                // them into window coordinates, e.g. x 10 on a strip at window x 1016 gives 1026.
                int[] editorLocation = new int[2];

                view.getLocationInWindow(editorLocation);

                callback.onMove(event.getX() + editorLocation[0], event.getY() + editorLocation[1]);
                break;
        }

        // ENDED reaches both strips, so checking only the left one makes hide, and with it onEnd,
        // run once per drag.
        if (view == leftEdge && event.getAction() == DragEvent.ACTION_DRAG_ENDED) hide();

        return true;
    }


    public boolean onGridDrag(View view, DragEvent event) {

        // Exit and end actions are ignored here, so a posted drop still fires after the drag
        // leaves a cell unless another cell or a strip cancels it.
        switch (event.getAction()) {

            case DragEvent.ACTION_DRAG_LOCATION:

                int[] editorLocation = new int[2];

                view.getLocationInWindow(editorLocation);

                callback.onMove(event.getX() + editorLocation[0], event.getY() + editorLocation[1]);
                break;

            case DragEvent.ACTION_DRAG_ENTERED:

                cancelDropRunnable();

                // Identity search gives the row-major index j * 4 + i from layoutGrid, e.g. row 1,
                // column 2 gives 6; a view not in the list posts nothing.
                for (int i = 0; i < cells.size(); i++) {

                    if (view == cells.get(i)) {

                        currentIndex = i;

                        handler.postDelayed(dropRunnable, 200);
                        break;
                    }
                }
                break;
        }

        return true;
    }


    @SuppressLint("WrongConstant")
    public void hide() {

        callback.onEnd();

        leftEdge.setVisibility(View.GONE);
        rightEdge.setVisibility(View.GONE);

        for (View view : cells) {
            view.setVisibility(View.GONE);
        }
    }


    @SuppressLint("WrongConstant")
    public void start() {

        leftEdge.setVisibility(View.VISIBLE);
        rightEdge.setVisibility(View.VISIBLE);

        for (View view : cells) {
            view.setVisibility(View.VISIBLE);
        }
    }


    public void setCallback(DragCallback callback) {
        this.callback = callback;
    }


    @SuppressLint("WrongConstant")
    public void layoutGrid(int yOffset, int rows) {

        // Example at a width of 1080: doubleWidth is 3240 and space is 162, the integer division
        // happening before the float conversion.
        int width = container.getContext().getResources().getDisplayMetrics().widthPixels;
        int doubleWidth = 3 * width;
        float space = doubleWidth / 20;


        float factor;
        int[] dims = SettingsPrefs.getSavedSizes(container.getContext());

        // A zero saved height is replaced by the display height so the ratio below never divides
        // by zero.
        if (dims[1] == 0)
            dims[1] = container.getResources().getDisplayMetrics().heightPixels;

        // When width over height is below .465 the grid starts 7.4% of the width below yOffset
        // instead of 6.4%; at 1080 that is 79.92 or 69.12 px.
        if (((float) dims[0] / dims[1]) < .465F)
            factor = width * 7.4F / 100;
        else factor = width * 6.4F / 100;

        // At 1080: columns are 86 px wide after integer division, rows are 263.52 px apart, cells
        // are 264 px tall, and column x offsets are 0, 248, 496 and 744.
        int columnWidth = 2 * width / 25;
        float height = width * 24.4F / 100;

        for (int j = 0; j < rows; j++) {

            for (int i = 0; i < 4; i++) {

                View cell = new View(container.getContext());
                cell.setOnDragListener((view, event) -> onGridDrag(view, event));
                container.addView(cell, columnWidth, (int) height + 1);
                cell.setTranslationX(i * (columnWidth + space));
                cell.setTranslationY(j * height + (yOffset + factor));
                cells.add(cell);

                cell.setVisibility(View.GONE);

                if (dropIndex == -1)
                    dropIndex = container.indexOfChild(cell);
            }
        }

        leftEdge.setTranslationY(yOffset + factor);
        rightEdge.setTranslationY(yOffset + factor);

        // At 1080 the strips are 64 px wide; with five rows they are 1317 px tall.
        int edgeWidth = doubleWidth / 50;
        int edgeHeight = (int) (height * rows);

        container.addView(leftEdge, edgeWidth, edgeHeight);

        // The left strip keeps the default start position while the right one is aligned to the
        // parent's end.
        RelativeLayout.LayoutParams params = RelativeParams.withRule(
                edgeWidth, edgeHeight, RelativeLayout.ALIGN_PARENT_END);

        container.addView(rightEdge, params);

        leftEdge.setOnDragListener((view, event) -> onEdgeDrag(view, event));
        rightEdge.setOnDragListener((view, event) -> onEdgeDrag(view, event));

        leftEdge.setVisibility(View.GONE);
        rightEdge.setVisibility(View.GONE);
    }


    public void cancelDropRunnable() {

        handler.removeCallbacks(dropRunnable);
    }


    public interface DragCallback {

        void onStart();

        void onMove(float x, float y);

        void onEnterEdge();

        void onDrop(int index);

        void onEnd();
    }
}
