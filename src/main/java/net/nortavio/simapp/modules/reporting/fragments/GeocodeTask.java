/*
 * Looks up a typed address off the main thread and moves the address dialog's map to the first
 * match. doInBackground asks the platform Geocoder for at most one result. onPostExecute then
 * either animates the map camera to that result or shows the dialog's prepared toast when no
 * usable position came back.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

final class GeocodeTask extends AsyncTask {
    final GeocodeDialogCallback callback;
    final String street;
    final String number;
    final String city;

    GeocodeTask(GeocodeDialogCallback callback, String street, String number, String city) {
        this.callback = callback;
        this.street = street;
        this.number = number;
        this.city = city;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return geocodeAddress();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        List<Address> addresses = (List) obj;
        super.onPostExecute(addresses);
        // A null list from a failed lookup and an empty list from no match both end in the
        // not-found toast.
        if (addresses == null || addresses.size() == 0) {
            showLocationNotFound();
            return;
        }
        Address address = addresses.get(0);
        double latitude = address.getLatitude();
        double longitude = address.getLongitude();
        // A result at 0,0 is treated as an address without a usable position
        if (latitude == 0.0d && longitude == 0.0d) {
            showLocationNotFound();
        } else {
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
            // If the dialog has no map yet, the found position is dropped without moving anything.
            if (this.callback.dialog.map != null) {
                this.callback.dialog.map.animateCamera(cameraUpdate);
            }
        }
    }

    private List<Address> geocodeAddress() {
        try {
            // The parts are joined with single spaces, so an empty part leaves a double space:
            // street "Main", number "" and city "Town" give "Main  Town".
            return new Geocoder(this.callback.dialog.getActivity()).getFromLocationName(this.street + " " + this.number + " " + this.city, 1);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void showLocationNotFound() {
        this.callback.dialog.toast.show();
    }
}
