/*
 * Lets OptionDialog run finishWithAction later, for example through a Handler post, with the
 * clicked view id stored in index.
 */
package dialogs;

/**
 * 简单的 Runnable，触发选项消失 ；
 *
 */
public final class DismissRunnable implements Runnable {

    public final OptionDialog dialog;
    public final int index;

    public DismissRunnable(OptionDialog dialog, int position) {
        this.dialog = dialog;
        this.index = position;
    }

    @Override
    public final void run() {
        dialog.finishWithAction(index);
    }
}
