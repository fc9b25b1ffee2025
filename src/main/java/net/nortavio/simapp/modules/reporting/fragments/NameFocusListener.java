/*
 * Tints the name label with the accent colour while its field has focus and with the out-of-focus
 * label colour otherwise, reading colours through the fragment's activity.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

import nl.simgroep.SIMApp.Dronten.R;

final class NameFocusListener implements View.OnFocusChangeListener {
    final ReportContactFragment fragment;

    NameFocusListener(ReportContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        fragment.nameLabel.setTextColor(android.support.v4.content.ContextCompat.getColor(fragment.getActivity(), hasFocus ? R.color.accentColor : R.color.reportEditLabelOutOfFocus));
    }
}
