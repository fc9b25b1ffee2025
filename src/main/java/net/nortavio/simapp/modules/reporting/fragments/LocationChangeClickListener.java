/*
 * Opens the address-change dialog on click. This listener and the permissions-dialog listener both
 * use the tag "dialog", so opening one removes the other if it is shown.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

final class LocationChangeClickListener implements View.OnClickListener {
    final ReportLocationFragment fragment;

    LocationChangeClickListener(ReportLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Replace any dialog that is still shown before opening the address dialog
        FragmentTransaction ft = this.fragment.getFragmentManager().beginTransaction();
        Fragment prev = this.fragment.getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Because the transaction is on the back stack, pressing back reverses it and closes the
        // dialog.
        ft.addToBackStack(null);
        new ReportLocationFragment.LocationChangeFragmentDialog().show(ft, "dialog");
    }
}
