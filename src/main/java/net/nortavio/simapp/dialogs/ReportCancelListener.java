/*
 * Handles the dialog button click. It reads three strings from the dialog fragment's arguments,
 * sends one analytics event while the fragment has an activity, and then closes that activity.
 */
package net.nortavio.simapp.dialogs;

import android.support.v4.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.nortavio.simapp.tools.AnalyticsHelper;

/**
 * Sends an analytics event for the cancelled report, then calls finish on the activity from
 * fragment.getActivity() to leave that screen.
 */
final class ReportCancelListener implements MaterialDialog.SingleButtonCallback {
    /**
     * Arguments and the activity are looked up through this fragment on each click rather than
     * copied at construction.
     */
    final ReportCancelDialogFragment fragment;

    ReportCancelListener(ReportCancelDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        final FragmentActivity activity = fragment.getActivity();
        final String moduleName = fragment.getArguments().getString("moduleName");
        final String moduleId = fragment.getArguments().getString("moduleId");
        final String reportFilledInDescription = fragment.getArguments().getString("reportFilledInDescription");

        // Tracking is skipped when the fragment has no activity.
        if (activity != null) {
            AnalyticsHelper.getTracker(activity)
                .trackEvent("reporting_" + moduleName + ":" + moduleId, "reportNewCancel_" + moduleName + ":" + moduleId, "reportNewCancel_" + reportFilledInDescription);
        }
        fragment.getActivity().finish();
    }
}
