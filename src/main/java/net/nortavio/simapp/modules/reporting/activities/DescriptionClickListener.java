/*
 * Header tap handler that moves ReportingActivity's pager to page 2, the description step, through
 * showPage.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.view.View;

final class DescriptionClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    DescriptionClickListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPage(2);
    }
}
