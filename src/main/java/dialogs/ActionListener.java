/*
 * Two callbacks an implementer supplies: one for an action, one for cancel.
 */
package dialogs;

public interface ActionListener {
    void onAction();
    void onCancel();
}
