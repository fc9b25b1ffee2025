/*
 * Header tap handler that moves ReportingActivity's pager to page 1, the location step, through
 * showPage.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.view.View;

final class LocationClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    LocationClickListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPage(1);
    }
}
