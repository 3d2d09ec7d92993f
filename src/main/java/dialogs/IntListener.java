/*
 * Single callback through which an implementer receives one int value.
 */
package dialogs;

public interface IntListener {

    void onSelected(int value);
}
