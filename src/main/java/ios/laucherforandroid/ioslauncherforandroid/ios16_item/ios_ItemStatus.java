/*
 * Reads whether the battery is charging and its percentage from the sticky battery broadcast. The
 * constructor can read at once, or callers invoke update later; getPer and isChange return the
 * last values read, and setPer overrides the percentage until the next update.
 */
package ios.laucherforandroid.ioslauncherforandroid.ios16_item;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ios_ItemStatus {
    private boolean isChange;
    private int per;

    public ios_ItemStatus(Context context, boolean isUpdate) {
        if (isUpdate) {
            update(context);
        }
    }

    public int getPer() {
        return this.per;
    }

    public boolean isChange() {
        return this.isChange;
    }

    public void setPer(int per) {
        this.per = per;
    }

    public void update(Context context) {
        this.isChange = false;
        // A null receiver only returns the last sticky battery broadcast, or null, without
        // subscribing to later ones.
        Intent batteryStatus = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // With no broadcast, isChange stays false and per keeps its old value.
        if (batteryStatus != null) {
            int status = batteryStatus.getIntExtra("status", -1);
            // 2 = charging, 5 = full
            this.isChange = status == 2 || status == 5;
            // Percentage is level times 100 over scale, truncated: level 57 and scale 100 give 57.
            this.per = (int) ((((float) (batteryStatus.getIntExtra("level", -1) * 100)) / ((float) batteryStatus.getIntExtra("scale", -1))) * 1.0f);
        }
    }
}
