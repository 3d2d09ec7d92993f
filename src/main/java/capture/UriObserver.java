package capture;

import android.net.Uri;

/**
 * Told, on the main thread, where a finished screenshot (isVideo false) or recording (isVideo true)
 * was saved.
 */
public interface UriObserver {
    void onChange(Uri uri, boolean isVideo);
}
