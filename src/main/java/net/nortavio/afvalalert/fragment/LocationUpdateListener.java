/*
 * Turns a network location fix into a postal code for the edit dialog. Each fix is
 * reverse-geocoded, and the first address with a postal code fills the field only while it is
 * still empty. Afterwards, updates either stop at once or, when fine location permission is
 * missing, a request with code 123 is made; the dialog stops updates when that request is granted.
 */
package net.nortavio.afvalalert.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class LocationUpdateListener implements LocationListener {

    final EditLocationFragment fragment;

    LocationUpdateListener(EditLocationFragment fragment) {

        this.fragment = fragment;

    }

    @Override
    public final void onLocationChanged(Location location) {

        if (fragment.getActivity() != null) {
            if (!fragment.getActivity().isFinishing()) {
                Geocoder geocoder = new Geocoder(fragment.getActivity());
                try {
                    // Asks for up to 10 addresses near the fix.
                    List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 10);
                    // Without a geocoding service, or without a match, the list may be null.
                    if (addresses == null) {
                        addresses = new ArrayList<>();
                    }
                    // The first address that has a postal code ends the search, even if the field
                    // was filled meanwhile. Text the user already typed is never overwritten.
                    for (Address address : addresses) {
                        if (address.getPostalCode() != null) {
                            if (fragment.postalCodeEdit.getText().length() == 0) {
                                fragment.postalCodeEdit.setText(address.getPostalCode());
                            }
                            break;
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // With no activity attached, the condition is false and updates are removed through the
        // else branch.
        if (fragment.getActivity() != null && android.support.v4.content.ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            } else {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 123);
            }
        } else {
            fragment.locationManager.removeUpdates(fragment.locationListener);
        }
    }

    /**
     * Provider status and enable changes are ignored; only fixes matter here.
     */
    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public final void onProviderEnabled(String provider) {

    }

    @Override
    public final void onProviderDisabled(String provider) {

    }
}
