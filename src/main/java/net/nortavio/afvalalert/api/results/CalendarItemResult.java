/*
 * Gson wrapper for a calendar response: the items array of CalendarItem entries.
 */
package net.nortavio.afvalalert.api.results;

import com.google.gson.annotations.SerializedName;

import net.nortavio.afvalalert.api.CalendarItem;

public class CalendarItemResult {
    @SerializedName("items")
    public CalendarItem[] items;
}
