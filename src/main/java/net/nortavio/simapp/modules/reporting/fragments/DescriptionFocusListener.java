/*
 * Colours the description label by focus: accent while the description field has focus, and the
 * out-of-focus label colour otherwise. The colour is looked up through the fragment's activity.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.support.v4.content.ContextCompat;
import android.view.View;

import nl.simgroep.SIMApp.Dronten.R;

final class DescriptionFocusListener implements View.OnFocusChangeListener {
    final ReportDescriptionFragment fragment;

    DescriptionFocusListener(ReportDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.fragment.label.setTextColor(ContextCompat.getColor(this.fragment.getActivity(),
                hasFocus ? R.color.accentColor : R.color.reportEditLabelOutOfFocus));
    }
}
