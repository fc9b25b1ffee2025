package net.nortavio.simapp.modules.reporting.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the trimmed email in the report's reporterEmail field. The refresh runs even when there is no
 * report.
 */
final class EmailTextWatcher implements TextWatcher {
    final ReportContactFragment fragment;

    EmailTextWatcher(ReportContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.getTempReport() != null) {
            fragment.getTempReport().reporterEmail = s.toString().trim();
        }
        fragment.refreshReport();
    }
}
