/*
 * Forwards a click to onDebouncedClick only when more than intervalMillis has passed since the
 * last forwarded click on that view; times are kept per view in a WeakHashMap so views are not
 * held alive by it.
 */
package app.prefs;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long intervalMillis;
    public Map<View, Long> lastClickTimes;

    public DebouncedClickListener( long intervalMillis) {
        this.intervalMillis = intervalMillis;
        this.lastClickTimes = new WeakHashMap<>();
    }

    @Override
    public void onClick(View v) {
        Long lastTime = lastClickTimes.get(v);
        long now = SystemClock.uptimeMillis();
        // With a 500 ms interval, clicks at 1000, 1400 and 1600 forward the first and third; a
        // dropped click does not reset the stored time.
        if (lastTime == null || Math.abs(now - lastTime) > intervalMillis) {
            lastClickTimes.put(v, now);
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
