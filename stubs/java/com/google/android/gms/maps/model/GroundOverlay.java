// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based and needs Play services on the device. Only for android-maps-utils' GeoJSON/KML layers, which
// this project does not use: kept by the map (never drawn) so that library resolves.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class GroundOverlay {

    private final Collection<Object> map;
    private boolean visible = true;

    /** Called by GoogleMap.addGroundOverlay with the map's own shape list. */
    public GroundOverlay(GroundOverlayOptions options, Collection<Object> map) {
        this.map = map;
    }

    public void remove() { map.remove(this); }
    public void setVisible(boolean visible) { this.visible = visible; }
}
