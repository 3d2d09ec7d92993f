/*
 * Callback that reports a chosen option index together with a photo path string.
 */
package app.dialog;

public interface ChoiceListener {
    void onChoice(int index, String photoPath);
}
