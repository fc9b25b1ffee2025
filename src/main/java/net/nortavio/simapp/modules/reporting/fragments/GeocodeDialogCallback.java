/*
 * Runs when the address dialog's button is pressed. It hides the keyboard, reads street, number
 * and city from the dialog's fields and starts a background geocode of them.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import net.nortavio.simapp.modules.reporting.activities.ReportingActivity;

final class GeocodeDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final ReportLocationFragment.LocationChangeFragmentDialog dialog;

    GeocodeDialogCallback(ReportLocationFragment.LocationChangeFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(com.afollestad.materialdialogs.MaterialDialog materialDialog, com.afollestad.materialdialogs.DialogAction dialogAction) {
        ((ReportingActivity) this.dialog.getActivity()).hideKeyboard();
        String streetText = this.dialog.street.getText().toString();
        String numberText = this.dialog.number.getText().toString();
        String cityText = this.dialog.city.getText().toString();
        // The lookup starts if at least one field has text; with all three empty, nothing happens
        // and the map stays where it is.
        if (streetText.length() > 0 || numberText.length() > 0 || cityText.length() > 0) {
            new GeocodeTask(this, streetText, numberText, cityText).execute(new Void[0]);
        }
    }
}
