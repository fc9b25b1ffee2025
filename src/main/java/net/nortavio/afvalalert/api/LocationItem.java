/*
 * Gson model for one collection point on the map. It implements ClusterItem so the maps utility
 * library can group nearby points, and maps its type string to a GarbageType the same way a
 * calendar item does.
 */
package net.nortavio.afvalalert.api;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;

public class LocationItem implements ClusterItem {
    @SerializedName("municipalityId")
    public String municipalityId;
    @SerializedName("municipality")
    public String municipality;
    @SerializedName("city")
    public String city;
    @SerializedName("street")
    public String street;
    @SerializedName("type")
    public String type;
    @SerializedName("description")
    public String description;
    @SerializedName("executor")
    public String executor;
    @SerializedName("executor2")
    public Executor executor2;
    @SerializedName("latitude")
    public double latitude;
    @SerializedName("longitude")
    public double longitude;

    private LatLng position;

    @Override
    public LatLng getPosition() {
        // The LatLng is built from latitude and longitude on the first call and then cached. Later
        // changes to those fields are not reflected unless setPosition replaces it.
        if (position == null) {
            position = new LatLng(latitude, longitude);
        }
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public GarbageType getGarbageType() {
        return GarbageType.garbageTypeFromString(type);
    }
}
