/*
 * Declares two callbacks: onReady without arguments, and onResize with width and height.
 */
package app.widget3;

public interface WidgetCallback {

    void onReady();

    void onResize(int width, int height);
}
