/*
 * Callbacks a list item reports: click with its position, long click, press and release.
 */
package app.gesture2;

import android.view.View;

public interface ItemCallback {
    void onItemClick(View v, int position);

    void onLongClick(View v);

    void onPress();

    void onRelease();
}
