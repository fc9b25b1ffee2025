package net.nortavio.simapp.modules.reporting.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the trimmed name in the report's reporterName field. The refresh runs even when there is
 * no report.
 */
final class NameTextWatcher implements TextWatcher {
    final ReportContactFragment fragment;

    NameTextWatcher(ReportContactFragment fragment) {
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
            fragment.getTempReport().reporterName = s.toString().trim();
        }
        fragment.refreshReport();

    }
}
