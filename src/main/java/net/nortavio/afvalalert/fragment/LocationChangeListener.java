/*
 * Handles "my location" updates from the map. Every update is stored in the fragment. The first
 * non-null fix that arrives after markers exist frames the user's position together with the
 * nearest position, and then the listener is detached.
 */
package net.nortavio.afvalalert.fragment;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import net.nortavio.afvalalert.R;

final class LocationChangeListener implements com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener {

    final AfvalAlertFragment fragment;

    LocationChangeListener(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onMyLocationChange(Location location) {
        fragment.currentLocation = location;
        // Until clustering has set markerItems, fixes are only stored. The listener stays attached
        // so a later fix can still frame the camera.
        if (fragment.markerItems != null) {
            if (location != null) {
                AfvalAlertFragment.findNearestPosition(fragment);
                LatLngBounds.Builder builder = LatLngBounds.builder();
                builder.include(new LatLng(location.getLatitude(), location.getLongitude()));
                if (fragment.nearestPosition != null) {
                    builder.include(fragment.nearestPosition);
                }
                fragment.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), fragment.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_initial_padding)));
                // Detaching here means later movement no longer moves the camera.
                fragment.map.setOnMyLocationChangeListener(null);
            }
        }
    }
}
