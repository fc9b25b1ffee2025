/*
 * Handles a button press in the permissions dialog by opening the system details screen for this
 * app, where its permissions can be changed. The screen is launched through the host activity with
 * request code 151.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.content.Intent;
import android.net.Uri;

final class AppSettingsDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ReportLocationFragment.PermissionsDialog fragment;

    AppSettingsDialogCallback(ReportLocationFragment.PermissionsDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        Uri packageUri = Uri.parse("package:" + this.fragment.getActivity().getPackageName());
        this.fragment.getActivity().startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageUri), 151);
    }
}
