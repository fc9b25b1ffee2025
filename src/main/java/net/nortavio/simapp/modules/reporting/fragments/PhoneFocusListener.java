/*
 * Colours the contact fragment's phone label by focus: accent while the phone field has focus, and
 * the out-of-focus label colour otherwise. The colour is looked up through the fragment's
 * activity.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.support.v4.content.ContextCompat;
import android.view.View;

import nl.simgroep.SIMApp.Dronten.R;

final class PhoneFocusListener implements View.OnFocusChangeListener {
    final ReportContactFragment fragment;

    PhoneFocusListener(ReportContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.fragment.phoneLabel.setTextColor(ContextCompat.getColor(this.fragment.getActivity(),
                hasFocus ? R.color.accentColor : R.color.reportEditLabelOutOfFocus));
    }
}
