/*
 * Sends the user to this app's page in system settings when the permission rationale dialog's
 * button is pressed, so location access can be granted there.
 */
package net.nortavio.simapp.fragments;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

final class LocationSettingsDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final NoticesFragment.PermissionRationaleDialog parent;

    LocationSettingsDialogCallback(NoticesFragment.PermissionRationaleDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Open the app details settings
        Uri uri = Uri.parse("package:" + parent.getActivity().getPackageName());
        // The "package:" URI with this app's package name selects its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        // The location permission request code is reused here, so the activity's result handling
        // sees that code when the user returns from settings.
        parent.getActivity().startActivityForResult(intent, NoticesFragment.PERMISSION_REQUEST_LOCATION);
    }

}
