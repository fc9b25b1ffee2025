/*
 * Header tap handler that moves ReportingActivity's pager to page 4, the summary step, through
 * showPage.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.view.View;

final class SummaryClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    SummaryClickListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPage(4);
    }
}
