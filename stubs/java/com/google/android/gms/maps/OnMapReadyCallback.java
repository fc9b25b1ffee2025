// Stand-in for the Google Maps client (Play services), written for this project: the served client is
// androidx-based and needs Play services on the device. Told by SupportMapFragment.getMapAsync when the map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
