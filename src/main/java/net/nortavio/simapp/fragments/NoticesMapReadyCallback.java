package net.nortavio.simapp.fragments;

import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.RuntimeRemoteException;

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
        GoogleMap map = fragment.googleMap;
        // Info-window clicks are routed to this listener. A RemoteException from the map service
        // is rethrown unchecked as RuntimeRemoteException.
        NoticeInfoWindowClickListener listener = new NoticeInfoWindowClickListener(this);
        try {
            map.a.a(new com.google.android.gms.maps.f(map, listener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Update marker data
        fragment.updateMarkers();

        fragment.googleMap.b();

        // Register the fragment on the map
        fragment.googleMap.a(fragment);

        // Configure the map
        fragment.googleMap.d().a(
                true);
        fragment.googleMap.d().b(
                true);
        fragment.googleMap.d().c();
        fragment.googleMap.d().b();

        // Setup location permission
        fragment.setupLocationPermission(fragment.permissionsBtn, fragment.googleMap);

        // Move the default camera position to the marker bounds
        fragment.moveCameraToNotices(false);
    }

}
