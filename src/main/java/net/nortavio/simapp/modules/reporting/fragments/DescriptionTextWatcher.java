/*
 * Copies the description into the shared report after each edit and refreshes the report, so the
 * report follows typing.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.text.Editable;
import android.text.TextWatcher;

final class DescriptionTextWatcher implements TextWatcher {
    final ReportDescriptionFragment fragment;

    DescriptionTextWatcher(ReportDescriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // With no report, both the copy and the refresh are skipped. The two other watcher
        // callbacks are empty because only the final text is used.
        if (this.fragment.getTempReport() != null) {
            // The description is trimmed and kept in the report's message field before the report
            // is refreshed.
            this.fragment.getTempReport().message = this.fragment.description.getText().toString().trim();
            this.fragment.refreshReport();
        }
    }
}
