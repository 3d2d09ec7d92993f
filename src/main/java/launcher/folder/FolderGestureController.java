/*
 * Turns a dragged finger's position over a folder into gesture events. Hovering over the 3x3 grid
 * selects a slot. Lingering near the left or right edge fires repeated swipes: the first after 650
 * ms, then every 700 ms. Leaving the area calls onFolderOpen, then onFolderClose 500 ms later
 * unless the finger returns. FolderState tracks which phase is active. The timed Runnables run on
 * a Handler bound to the constructing thread's Looper, and cancelCallbacks must be called to stop
 * them, because the swipe runnables repost themselves.
 */
package launcher.folder;

import android.os.Handler;

public class FolderGestureController {

    public FolderState state;
    public final FolderActions actions;
    public int lastSlot = -1;
    public final Handler handler;

    public FolderGestureController(FolderActions actions) {
        this.handler = new Handler();
        this.actions = actions;
        reset();
    }

    public void reset() {
        lastSlot = -1;
        state = FolderState.FIST_OPEN;
    }

    /**
     * All bounds are fractions of height, with y centred inside width. For width 1000 and height
     * 1000, startY is 71.5, so the active area is x in 115..885 and y in 71.5..928.5.
     */
    public void onFingerMoved(float x, float y, float width, float height) {
        float openLayout = 85.7f * height / 100;
        float startY = (width - openLayout) / 2;
        if (x > height * 11.5f / 100 && x < height * 88.5f / 100
                && y > startY && y < width - startY) {
            // Coming back inside cancels a pending reset, so the folder does not close.
            handler.removeCallbacks(resetRunnable);
            if (state == FolderState.FIST_OPEN || state == FolderState.OUT_FOLDER) {
                actions.onIconChangeStart();
                state = FolderState.CHANGE_ICON;
            }
            // The state check stops each move event from posting another swipe while the finger
            // stays in the edge band.
            if (x < height * 18.5 / 100) {
                if (state != FolderState.LEFT_SWIPE) {
                    state = FolderState.LEFT_SWIPE;
                    handler.postDelayed(leftSwipeRunnable, 650);
                }
            } else if (x > height * 81.5f / 100) {
                if (state != FolderState.RIGHT_SWIPE) {
                    state = FolderState.RIGHT_SWIPE;
                    handler.postDelayed(rightSwipeRunnable, 650);
                }
            } else {
                // Moving back to the middle cancels the pending or repeating swipes.
                state = FolderState.CHANGE_ICON;
                handler.removeCallbacks(leftSwipeRunnable);
                handler.removeCallbacks(rightSwipeRunnable);
                // Bands of the 3x3 icon grid: rows by y, columns by x
                float py = y - startY;
                boolean row1 = (py > height * 8 / 100) && (py < height * 23 / 100);
                boolean row2 = (py > height * 32.4f / 100) && (py < height * 47.4f / 100);
                boolean row3 = (py > height * 55.8f / 100) && (py < height * 70.8f / 100);
                boolean row4 = (x > height * 19.5f / 100) && (x < height * 34.5f / 100);
                boolean row5 = (x > height * 42.5f / 100) && (x < height * 57.5f / 100);
                boolean row6 = (x > height * 65.5f / 100) && (x < height * 80.5f / 100);
                int slot = -1;
                // Slots 0 to 8 are counted row-major across the 3x3 grid.
                int col = row4 ? 0 : row5 ? 1 : row6 ? 2 : -1;
                if (col != -1) {
                    if (row1) {
                        slot = col;
                    } else if (row2) {
                        slot = 3 + col;
                    } else if (row3) {
                        slot = 6 + col;
                    }
                    // lastSlot blocks repeat selections of the same slot, even after the finger
                    // passes through a gap. Example: with height 1000 and startY 0, x = 500 gives
                    // column 1 and y = 400 gives row 2, so the slot is 4.
                    if (slot != -1 && lastSlot != slot) {
                        lastSlot = slot;
                        actions.onIconSelected(slot);
                    }
                }
            }
        } else {
            // Moving outside before ever entering the area does nothing.
            if (state == FolderState.FIST_OPEN) {
                return;
            }
            handler.removeCallbacks(leftSwipeRunnable);
            handler.removeCallbacks(rightSwipeRunnable);
            // Only the first exit calls onFolderOpen and schedules the reset.
            if (state != FolderState.OUT_FOLDER) {
                actions.onFolderOpen();
                state = FolderState.OUT_FOLDER;
                handler.postDelayed(resetRunnable, 500);
            }
        }
    }

    public void cancelCallbacks() {
        handler.removeCallbacks(rightSwipeRunnable);
        handler.removeCallbacks(leftSwipeRunnable);
        handler.removeCallbacks(resetRunnable);
    }

    public enum FolderState {
        FIST_OPEN, OUT_FOLDER, LEFT_SWIPE, RIGHT_SWIPE, CHANGE_ICON
    }

    public interface FolderActions {
        void onIconChangeStart();

        void onIconSelected(int slot);

        void onSwipeRightStart();

        void onSwipeLeftStart();

        void onFolderOpen();

        void onFolderClose();
    }

    /**
     * Returns to FIST_OPEN and closes the folder, but leaves lastSlot unchanged.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            state = FolderState.FIST_OPEN;
            actions.onFolderClose();
        }
    };

    /**
     * Reposts itself every 700 ms until removed through removeCallbacks.
     */
    public final Runnable leftSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            actions.onSwipeLeftStart();
            handler.postDelayed(leftSwipeRunnable, 700);
        }
    };
    public final Runnable rightSwipeRunnable = new Runnable() {
        @Override
        public void run() {
            actions.onSwipeRightStart();
            handler.postDelayed(rightSwipeRunnable, 700);
        }
    };
}
