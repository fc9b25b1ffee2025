/*
 * Colours the street label in the address dialog by focus: the accent colour while the street
 * field has focus, and the out-of-focus label colour otherwise. The colour is looked up through
 * the dialog's activity.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.support.v4.content.ContextCompat;
import android.view.View;

import nl.simgroep.SIMApp.Dronten.R;

final class StreetFocusListener implements View.OnFocusChangeListener {
    final ReportLocationFragment.LocationChangeFragmentDialog dialog;

    StreetFocusListener(ReportLocationFragment.LocationChangeFragmentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.dialog.streetLabel.setTextColor(ContextCompat.getColor(this.dialog.getActivity(),
                hasFocus ? R.color.accentColor : R.color.reportEditLabelOutOfFocus));
    }
}
