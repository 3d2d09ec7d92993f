/*
 * Receives the floating ball's touch-down, touch-up and click events.
 */
package app.floatball;

public interface TouchCallback {

	void onClick();

	void onTouchDown();

	void onTouchUp();
}
