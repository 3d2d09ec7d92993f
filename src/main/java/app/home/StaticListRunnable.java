/*
 * Runnable that passes the stored list reference to the static HomeLayout.deleteFiles when run.
 */
package app.home;

import java.util.ArrayList;

public final class StaticListRunnable implements Runnable {

    public final ArrayList list;

    public StaticListRunnable(ArrayList list) {
        this.list = list;
    }

    @Override
    public final void run() {
        HomeLayout.deleteFiles(this.list);
    }
}
