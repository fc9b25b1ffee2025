/*
 * Gson model for one collection on the calendar. Its date string also serves as the grouping key
 * in CalendarRepository, and its type string maps to a GarbageType.
 */
package net.nortavio.afvalalert.api;

import com.google.gson.annotations.SerializedName;

public class CalendarItem {
    @SerializedName("date")
    public String date;
    @SerializedName("type")
    public String type;
    @SerializedName("description")
    public String description;
    @SerializedName("executor")
    public Executor executor;

    public GarbageType getGarbageType() {
        return GarbageType.garbageTypeFromString(type);
    }
}
