/*
 * Stand-in for DestroyService of the maker's ad-loader library (androidx.pub.loader.live.loading),
 * which no registry serves. AdsInitializer starts it; it does no work and stops itself.
 */
package androidx.pub.loader.live.loading;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class DestroyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
