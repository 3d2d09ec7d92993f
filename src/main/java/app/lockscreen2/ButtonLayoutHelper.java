package app.lockscreen2;

import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ButtonLayoutHelper {

    // Adds the child with the given params and returns fresh params for the next child.
    public static RelativeLayout.LayoutParams addChainedView(PasscodeView parent, ImageView child,
                                                             RelativeLayout.LayoutParams lp,
                                                             int width, int height) {
        // After this call lp belongs to child; configure the returned params for the next view
        // instead of reusing lp.
        parent.addView(child, lp);
        return new RelativeLayout.LayoutParams(width, height);
    }

}
