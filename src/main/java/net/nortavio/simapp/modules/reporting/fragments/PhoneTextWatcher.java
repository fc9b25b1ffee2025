package net.nortavio.simapp.modules.reporting.fragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Stores the trimmed phone number in the report's reporterPhone field. The refresh runs even when there is
 * no report.
 */
final class PhoneTextWatcher implements TextWatcher {
    final ReportContactFragment fragment;

    PhoneTextWatcher(ReportContactFragment fragment) {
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
            fragment.getTempReport().reporterPhone = s.toString().trim();
        }
        fragment.refreshReport();
    }
}
