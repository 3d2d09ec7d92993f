/*
 * A `RelativeLayout` subclass that adds only a single-context constructor.
 */
package applist;

import android.content.Context;
import android.widget.RelativeLayout;

public class AppRelativeLayout extends RelativeLayout {

    public AppRelativeLayout(Context context) {
        super(context);
    }
}
