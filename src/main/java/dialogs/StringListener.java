/*
 * Single callback through which an implementer receives a text string.
 */
package dialogs;

public interface StringListener {
    void onTextEntered(String text);
}
