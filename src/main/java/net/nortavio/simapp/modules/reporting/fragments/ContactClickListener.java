/*
 * Sends a click on the summary's contact section to page 3 of the hosting activity, which must be
 * a ReportingActivity for the cast to succeed.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.view.View;

import net.nortavio.simapp.modules.reporting.activities.ReportingActivity;

final class ContactClickListener implements View.OnClickListener {
    final ReportSummaryFragment fragment;

    ContactClickListener(ReportSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ReportingActivity act = (ReportingActivity) fragment.getActivity();
        act.showPage(3);
    }
}
