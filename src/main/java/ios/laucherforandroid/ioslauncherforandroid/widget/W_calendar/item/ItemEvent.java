/*
 * Holds one calendar event as immutable values: title, description, start and end times, an
 * all-day flag kept as an int, and a color int. The Gson annotations fix the JSON keys, so
 * renaming a Java field does not change the stored format.
 */
package ios.laucherforandroid.ioslauncherforandroid.widget.W_calendar.item;

import com.google.gson.annotations.SerializedName;

public class ItemEvent {
    @SerializedName("title")
    private final String title;
    /**
     * This key is capitalized, unlike the others; changing its case would stop JSON written with
     * it from filling this field.
     */
    @SerializedName("Description")
    private final String Description;
    @SerializedName("startDate")
    private final long startDate;
    @SerializedName("endDate")
    private final long endDate;
    @SerializedName("allDay")
    private final int allDay;
    @SerializedName("color")
    private final int color;

    public ItemEvent(String title, String description, long startDate, long endDate, int allDay, int color) {
        this.title = title;
        Description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.allDay = allDay;
        this.color = color;
    }

    public int getAllDay() {
        return allDay;
    }

    public int getColor() {
        return color;
    }

    public String getDescription() {
        return Description;
    }

    public long getEndDate() {
        return endDate;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getTitle() {
        return title;
    }
}
