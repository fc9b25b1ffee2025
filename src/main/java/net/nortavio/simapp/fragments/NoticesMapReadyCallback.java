package net.nortavio.simapp.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Sets up the notices map once it is ready. Markers are updated before the camera moves, so the
 * camera can fit the current markers.
 */
final class NoticesMapReadyCallback implements OnMapReadyCallback {

    final NoticesFragment fragment;

    NoticesMapReadyCallback(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored before the null check, so a null map also clears any map held by the fragment.
        fragment.googleMap = googleMap;

        // Check if map is ready
        if (fragment.googleMap == null)
            return;

        // Open the notice details from the map
        // Info-window clicks are routed to this listener, info windows are drawn by the adapter.
        fragment.googleMap.setOnInfoWindowClickListener(new NoticeInfoWindowClickListener(this));
        NoticesFragment.setMapListener(fragment);

        // Update marker data
        fragment.updateMarkers();

        fragment.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // Register the fragment on the map
        fragment.googleMap.setOnMyLocationChangeListener(fragment);

        // Configure the map
        fragment.googleMap.getUiSettings().setZoomControlsEnabled(
                true);
        fragment.googleMap.getUiSettings().setMyLocationButtonEnabled(
                true);
        fragment.googleMap.getUiSettings().setCompassEnabled(true);
        fragment.googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Setup location permission
        fragment.setupLocationPermission(fragment.permissionsBtn, fragment.googleMap);

        // Move the default camera position to the fixed box over the Netherlands
        NoticesFragment.showHolland(fragment, false);
    }

}
