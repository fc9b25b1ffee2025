/*
 * Header tap handler that moves ReportingActivity's pager to page 3, the contact step, through
 * showPage.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.view.View;

final class ContactClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    ContactClickListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showPage(3);
    }
}
