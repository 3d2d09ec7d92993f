/*
 * Notified by the control panel once its close animation finishes.
 */
package app.floatball;

public interface DismissCallback {

	void onDismiss();
}
