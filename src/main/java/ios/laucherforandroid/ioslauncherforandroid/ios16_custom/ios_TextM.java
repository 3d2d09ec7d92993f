package ios.laucherforandroid.ioslauncherforandroid.ios16_custom;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView in the medium iOS font (assets fonts/IOS_1.otf). The typeface is loaded once and
 * shared by every instance.
 */
public class ios_TextM extends TextView {
    private static Typeface typeface;

    public ios_TextM(Context context) {
        super(context);
        init();
    }

    public ios_TextM(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/IOS_1.otf");
        }
        setTypeface(typeface);
    }
}
