/*
 * Callback pair for a view being pressed and released, each carrying a long idApp value.
 */
package app.lockscreen2;

import android.view.View;

public interface PressListener {

    void onItemPressed(View v, long idApp);
    void onItemReleased(View v, long idApp);

}
