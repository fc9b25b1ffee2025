// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based and needs Play services on the device. A marker on a map, made by GoogleMap.addMarker.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final Collection<Marker> map;
    private volatile LatLng position;
    private final String title;
    private final String snippet;

    /** Called by GoogleMap.addMarker with the map's own marker list (the real class wraps the map's delegate). */
    public Marker(MarkerOptions options, Collection<Marker> map) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.snippet = options.getSnippet();
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        map.remove(this);
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
}
