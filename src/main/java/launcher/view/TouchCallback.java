/*
 * Receives the tile and its CircleMenu when an AppItemView's delayed touch task fires.
 */
package launcher.view;

import app.circlemenu.CircleMenu;

public interface TouchCallback {
    void onItemPressed(CircleMenu circleMenu, AppItemView appItemView);
}
