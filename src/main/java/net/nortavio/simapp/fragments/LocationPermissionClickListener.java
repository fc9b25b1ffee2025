package net.nortavio.simapp.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

/**
 * Click handler for the location permission button. It treats location as available only when both
 * fine and coarse location are granted.
 */
final class LocationPermissionClickListener implements View.OnClickListener {

    final NoticesFragment fragment;

    LocationPermissionClickListener(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Check the permissions
        boolean hasPermissions = android.support.v4.content.ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && android.support.v4.content.ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Check if we have permissions, show the user location if we do, ask for permissions if we don't
        if (hasPermissions) {
            // We have the permission
            // Update the view and try to enable the location again
            if (fragment.permissionsBtn != null) {
                // The button is hidden once both permissions are granted.
                fragment.permissionsBtn.setVisibility(View.GONE);
            }
            if (fragment.googleMap != null) {
                fragment.googleMap.setMyLocationEnabled(true);
            }

        } else if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(fragment.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            // The rationale should be shown to the user

            if (fragment.permissionsBtn != null) {
                // Whether to show the rationale depends on the fine-location permission alone. The
                // button stays visible until permission is granted.
                fragment.permissionsBtn.setVisibility(View.VISIBLE);
            }

            // Show the rationale dialog
            NoticesFragment.showPermissionsDialog(fragment);

        } else {
            // Show the permission request dialog to the user
            fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, NoticesFragment.PERMISSION_REQUEST_LOCATION);

            // The button stays visible after the request, because the outcome is not known when
            // this runs.
            if (fragment.permissionsBtn != null) {
                fragment.permissionsBtn.setVisibility(View.VISIBLE);
            }
        }
    }

}
