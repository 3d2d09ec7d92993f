/*
 * Five lifecycle-style hooks, from start to destroy, that an implementer supplies.
 */
package dialogs;

public interface PanelCallbacks {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onDestroy();

}
