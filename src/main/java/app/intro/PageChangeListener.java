/*
 * Callbacks a navigation bar uses to report page moves and completion.
 */
package app.intro;

public interface PageChangeListener {
    void onFinish();
    void onPageChanged(int newIndex);
}
