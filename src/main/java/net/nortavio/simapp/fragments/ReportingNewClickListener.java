/*
 * Starts a new report on click. It logs an analytics event when the fragment is attached and marks
 * the reporting tutorial as shown. It then starts ReportingActivity for a result with the module's
 * title and id under request code 1345.
 */
package net.nortavio.simapp.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import net.nortavio.simapp.modules.reporting.activities.ReportingActivity;
import net.nortavio.simapp.tools.AnalyticsHelper;
import net.nortavio.simapp.tools.PrefsHelper;

final class ReportingNewClickListener implements View.OnClickListener {

    final ReportingFragment fragment;

    ReportingNewClickListener(ReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Get the activity, make sure it's valid
        FragmentActivity activity = fragment.getActivity();
        // For title "Waste" and id "7" the event category is "reporting_Waste:7" and the action is
        // "reportNewStart_Waste:7".
        String title = fragment.getModuleTitle();
        String id = fragment.getModuleId();
        // Only the analytics call depends on this check; the preference write and the activity
        // start below run either way.
        if (activity != null)
            AnalyticsHelper.getTracker(activity).trackEvent("reporting_" + title + ":" + id, "reportNewStart_" + title + ":" + id, "reportNewStart");

        // Mark the tutorial as shown
        PrefsHelper.setReportingTutorialShown(fragment.getActivity());

        // Start the reporting activity for a result
        fragment.startActivityForResult(ReportingActivity.newIntent(fragment.getActivity(), fragment.getModuleTitle(), fragment.getModuleId()), 1345);
    }

}
