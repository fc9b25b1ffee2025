/*
 * Header tap handler that moves ReportingActivity's pager to page 0, the photo step, through
 * showPage.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.view.View;

final class PhotoClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    PhotoClickListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPage(0);
    }
}
