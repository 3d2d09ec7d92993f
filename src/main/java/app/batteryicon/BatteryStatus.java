/*
 * Holds the charging flag and percentage level that the battery renderer reads once per render.
 */
package app.batteryicon;

public class BatteryStatus {
    public boolean charging;
    public int level;

    public BatteryStatus(boolean charging, int level) {
        this.charging = charging;
        this.level = level;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isCharging() {
        return this.charging;
    }
}
