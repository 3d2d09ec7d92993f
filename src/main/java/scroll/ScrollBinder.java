package scroll;

import android.widget.ScrollView;

import me.everything.android.ui.overscroll.IOverScrollDecor;
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * The app's helper for the iOS-style bounce of its scroll views, over everything.me's
 * overscroll-decor. The returned decor reports its states to an IOverScrollStateListener:
 * 0 idle, 1 dragging past the start, 2 dragging past the end, 3 bouncing back.
 */
public final class ScrollBinder {
    public static IOverScrollDecor bind(ScrollView scrollView) {
        return OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }
}
