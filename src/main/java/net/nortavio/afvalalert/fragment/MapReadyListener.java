/*
 * Stores the map in the fragment and runs its setup when the map becomes ready.
 */
package net.nortavio.afvalalert.fragment;

final class MapReadyListener implements com.google.android.gms.maps.OnMapReadyCallback {

    final AfvalAlertFragment fragment;

    MapReadyListener(AfvalAlertFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onMapReady(com.google.android.gms.maps.GoogleMap map) {
        // A second ready callback is ignored, so setupMap runs only for the first map.
        if (fragment.map == null) {

            fragment.map = map;

            fragment.setupMap();

        }
    }
}
