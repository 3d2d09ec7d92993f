/*
 * Shows a horizontal row of eight equal-width SelectionIndicatorView items for the angle values 1
 * to 7 and then 0. The current choice is tracked in selectedItem, which starts as the first item
 * without firing a callback. A click moves the choice to that item and reports its angle to the
 * listener set through setOrientationResult.
 */
package app.picker2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import app.prefs.LauncherUtils;

public class AngleSelector extends LinearLayout {

    public AngleListener angleListener;
    public SelectionIndicatorView selectedItem;

    public AngleSelector(Context context) {
        super(context);
        setOrientation(HORIZONTAL);

        // A seventieth of the smaller screen dimension serves both as row padding and as each
        // item's side margins, 15 px at 1080 px.
        int padding = LauncherUtils.getMinScreenDimension(context) / 70;
        setPadding(padding, 0, padding, 0);

        int[] angle = {1, 2, 3, 4, 5, 6, 7, 0};
        boolean firstItem = true;

        for (int i = 0; i < angle.length; i++) {
            int ang = angle[i];
            SelectionIndicatorView item = new SelectionIndicatorView(context);
            // selectedItem starts as the first item, with angle 1, so the first click on another
            // item can unmark it.
            if (firstItem) {
                selectedItem = item;
            }
            item.updateState(ang, firstItem);
            firstItem = false;

            // Zero width with weight 1 splits the row evenly among the items.
            LayoutParams param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            param.setMargins(padding, 0, padding, 0);

            addView(item, param);

            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectItem(item, v);
                }
            });
        }
    }

    /**
     * Clicking the item already chosen reports its angle again. The listener is called without a
     * null check, so it must be set before any click.
     */
    public void selectItem(SelectionIndicatorView item, View v) {
        if (selectedItem != null) {
            selectedItem.setChoose(false);
        }
        item.setChoose(true);
        selectedItem = item;

        angleListener.onAngleSelected(item.getAngle());
    }

    public void setOrientationResult(AngleListener listener) {
        this.angleListener = listener;
    }

    public interface AngleListener {
        void onAngleSelected(int angle);
    }

}
