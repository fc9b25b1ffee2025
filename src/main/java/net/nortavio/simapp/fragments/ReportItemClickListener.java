/*
 * Handles taps in the reporting list. It takes the report at the tapped position from the
 * fragment's adapter, logs an analytics event naming the module and the report, and opens the
 * report detail activity. Nothing is logged or opened when the fragment has no activity.
 */
package net.nortavio.simapp.fragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import net.nortavio.simapp.model.recieve.Report;
import net.nortavio.simapp.modules.reporting.activities.ReportDetailActivity;
import net.nortavio.simapp.tools.AnalyticsHelper;

final class ReportItemClickListener implements AdapterView.OnItemClickListener {

    final ReportingFragment fragment;

    ReportItemClickListener(ReportingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Get the report details
        Report report = fragment.adapter.getReport(position);

        // Get the activity, make sure it's valid
        FragmentActivity activity = fragment.getActivity();
        // Event strings join the title and id; for example title "Waste" and id "7" give the
        // category "reporting_Waste:7" and the action "reportOpen_Waste:7".
        String title = fragment.getModuleTitle();
        String moduleId = fragment.getModuleId();
        String reportTitle = report.getTitle();
        String reportId = report.getId();
        if (activity != null)
            AnalyticsHelper.getTracker(activity).trackEvent("reporting_" + title + ":" + moduleId, "reportOpen_" + title + ":" + moduleId, "reportOpen_" + reportTitle + ":" + reportId);

        // Launch the report activity for the clicked report
        if (activity != null) {
            // The intent carries the tapped report to the detail activity.
            activity.startActivity(ReportDetailActivity.createIntent(activity, report));
        }
    }

}
