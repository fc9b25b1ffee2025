/*
 * Opens the permissions dialog on click under the "dialog" tag. Any fragment already under that
 * tag is removed in the same transaction before the new dialog is shown.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class LocationDialogClickListener implements View.OnClickListener {
    final ReportLocationFragment fragment;

    LocationDialogClickListener(ReportLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        Fragment prev = this.fragment.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Back-stacked, so pressing back closes the dialog again.
        ft.addToBackStack(null);
        new ReportLocationFragment.PermissionsDialog().show(ft, "dialog");
    }
}
