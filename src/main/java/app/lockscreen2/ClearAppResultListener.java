package app.lockscreen2;

/**
 * The two buttons of an app's notification header: the clear button clears the app's
 * notifications, the "show less" button collapses the group.
 */
public interface ClearAppResultListener {
    void onCollapse();

    void onClearAll();
}
