/*
 * Starts sending the current report when the summary's send area is tapped, showing the overlay
 * and passing a SendCallback that holds the same report.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

import net.nortavio.simapp.modules.reporting.model.TempReport;
import net.nortavio.simapp.tools.ApiClient;

final class SendClickListener implements View.OnClickListener {
    final ReportSummaryFragment fragment;

    SendClickListener(ReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Repeat taps are ignored while a send is pending.
        if (!fragment.sending) {
            fragment.sending = true;
            fragment.sendingOverlay.setVisibility(View.VISIBLE);
            TempReport tempReport = fragment.getTempReport();
            ApiClient.sendReport(fragment.getActivity(), tempReport, new SendCallback(fragment, tempReport));

        }
    }
}
