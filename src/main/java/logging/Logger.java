package logging;

import android.util.Log;

/**
 * Debug log of a message followed by a number, under the given tag.
 */
public class Logger {

    public static void log(String message, int value, String tag) {
        Log.d(tag, message + value);
    }
}
