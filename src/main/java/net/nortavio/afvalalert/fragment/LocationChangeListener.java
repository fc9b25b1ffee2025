package net.nortavio.afvalalert.fragment;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import net.nortavio.afvalalert.AppResources;

final class LocationChangeListener implements com.google.android.gms.maps.c_2.e {

    final AfvalAlertFragment fragment;

    LocationChangeListener(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Fixes that arrive before markerItems is set only update currentLocation. The first non-null
     * fix after that frames the camera, and then this listener unregisters itself.
     */
    @Override
    public final void a(Location location) {
        fragment.currentLocation = location;
        if (fragment.markerItems != null) {
            if (location != null) {
                fragment.updateNearest();
                LatLngBounds.a_2 builder = LatLngBounds.a();
                builder.a(new LatLng(location.getLatitude(), location.getLongitude()));
                if (fragment.nearestPosition != null) {
                    builder.a(fragment.nearestPosition);
                }
                fragment.map.b(com.google.android.gms.maps.b_2.a(builder.a(), fragment.f().getDimensionPixelSize(AppResources.dimen.afvalalert_cluster_initial_padding)));
                fragment.map.a((com.google.android.gms.maps.c_2.e) null);
            }
        }
    }
}
