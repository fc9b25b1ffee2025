/*
 * Handles the toolbar's close tap for ReportingActivity. When the report holds no entered data the
 * activity simply finishes; otherwise a ReportCancelDialogFragment asks the user to confirm, built
 * from the launch intent's module name and id and the report's flags string.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import net.nortavio.simapp.dialogs.ReportCancelDialogFragment;

final class CloseClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    CloseClickListener(ReportingActivity reportingActivity) {
        activity = reportingActivity;
    }

    @Override
    public final void onClick(View v) {
        // Confirmation is asked only when something was entered: a non-empty image URI, message,
        // reporter name, email or phone. Every getter used here must return non-null.
        if (activity.report.imageUri != null && activity.report.imageUri.toString().length() > 0 ||
                activity.report.getMessage().length() > 0 || activity.report.getReporterName().length() > 0 ||
                activity.report.getReporterEmail().length() > 0 || activity.report.getReporterPhone().length() > 0) {
            // Any earlier fragment tagged "dialog" is removed in the same transaction, so repeated
            // taps replace the dialog instead of stacking copies; addToBackStack lets Back undo
            // the transaction.
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);
            ReportCancelDialogFragment.newInstance(
                    activity.getIntent().getStringExtra("moduleName"),
                    activity.getIntent().getStringExtra("moduleId"),
                    activity.report.getFlagsString()).show(ft, "dialog");
        }else {
            activity.finish();
        }
    }
}
