/*
 * Gson wrapper for a location response: the items array of LocationItem entries.
 */
package net.nortavio.afvalalert.api.results;

import com.google.gson.annotations.SerializedName;

import net.nortavio.afvalalert.api.LocationItem;

public class LocationItemResult {
    @SerializedName("items")
    public LocationItem[] items;
}
