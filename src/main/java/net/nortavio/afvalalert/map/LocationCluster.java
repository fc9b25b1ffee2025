/*
 * Groups LocationItems at one map spot. The public position is their mean latitude and longitude.
 * The clustering position is the highest latitude at the mean longitude. merge copies another
 * group's items in, flags that group as merged, and recomputes both positions.
 */
package net.nortavio.afvalalert.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashSet;
import java.util.Set;

import net.nortavio.afvalalert.api.GarbageType;
import net.nortavio.afvalalert.api.LocationItem;

public final class LocationCluster implements com.google.maps.android.clustering.ClusterItem {
    public LatLng position;
    public boolean merged = false;
    /**
     * A set, so merging an item already present adds nothing.
     */
    public Set<LocationItem> items = new HashSet<>();
    private LatLng maxPosition;

    public LocationCluster(LocationItem item) {
        // The constructor always adds one item, so updatePositions never divides by an empty
        // count.
        this.items.add(item);
        this.updatePositions();
    }

    public final void merge(LocationCluster cluster) {
        for (LocationItem item : cluster.items) {
            this.items.add(item);
        }

        cluster.merged = true;

        this.updatePositions();
    }

    private void updatePositions() {
        double y = 0;
        double x = 0;
        // Below any real latitude, so the first item always replaces it.
        double maxY = -100000;
        for (LocationItem item : this.items) {
            y += item.getPosition().latitude;
            x += item.getPosition().longitude;
            maxY = item.getPosition().latitude > maxY ? item.getPosition().latitude : maxY;
        }
        y = y / this.items.size();
        x = x / this.items.size();
        this.position = new LatLng(y, x);
        this.maxPosition = new LatLng(maxY, x);
    }

    public final Set<GarbageType> getGarbageTypes() {
        // A new set on each call, so callers can keep or change it freely.
        Set<GarbageType> garbageTypes = new HashSet<>();
        for (LocationItem item : this.items) {
            garbageTypes.add(item.getGarbageType());
        }

        return garbageTypes;
    }

    @Override
    public LatLng getPosition() {
        // Highest latitude of the items, at their mean longitude
        return this.maxPosition;
    }
}
