/*
 * Declares callbacks for a selected string value and for closing.
 */
package app.premium;

public interface PreviewListener {

    void onValueSelected(String value);


    void onClose();
}
