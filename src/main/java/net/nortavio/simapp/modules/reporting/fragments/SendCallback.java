package net.nortavio.simapp.modules.reporting.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import net.nortavio.simapp.model.recieve.Report;
import net.nortavio.simapp.model.recieve.ReportListResponse;
import net.nortavio.simapp.modules.reporting.model.TempReport;
import net.nortavio.simapp.tools.ApiClient;
import net.nortavio.simapp.tools.PrefsHelper;
import nl.simgroep.SIMApp.Dronten.R;

/**
 * Handles the result of ApiClient.sendReport for the report captured when Send was clicked.
 */
final class SendCallback implements ApiClient.ResultListener {
    final ReportSummaryFragment fragment;
    final TempReport tempReport;

    SendCallback(ReportSummaryFragment fragment, TempReport tempReport) {
        this.fragment = fragment;
        this.tempReport = tempReport;
    }

    @Override
    public final void onSuccess(Object response) {
        ReportListResponse reportResponse = (ReportListResponse) response;

        FragmentActivity act = fragment.getActivity();
        String name = tempReport.getReporterName();
        String email = tempReport.getReporterEmail();
        String phone = tempReport.getReporterPhone();
        // The contact details are stored in prefs only while the fragment is still attached.
        if (act != null) {
            PrefsHelper.getPrefsEditor(act).putString("user_name", name)
                    .putString("user_email", email)
                    .putString("user_phone", phone)
                    .apply();
        }

        // Expects the response to hold at least one report, and takes the first.
        Report newReport = (Report) reportResponse.getReports().get(0);
        // Carries the local image uri over onto the report returned by the server.
        newReport.imageUri = tempReport.imageUri;
        Intent data = new Intent();
        data.putExtra("filledInDescription", tempReport.getFlagsString());
        data.putExtra("newReport", newReport);
        // Hands the new report and the flags string back to the calling activity, then closes this
        // one. A detached fragment has no activity left to close.
        if (act != null) {
            act.setResult(Activity.RESULT_OK, data);
            act.finish();
        }
    }

    @Override
    public final void onError(Throwable error) {
        // Resets the flag and the overlay so the user can press Send again.
        fragment.sending = false;
        if (fragment.sendingOverlay != null) {
            fragment.sendingOverlay.setVisibility(View.GONE);
        }
        // One toast is created and reused, so repeated failures replace the message instead of
        // stacking. Without an activity (the user left) nothing is shown.
        if (fragment.getActivity() == null) {
            return;
        }
        if (fragment.toast == null) {
            fragment.toast = Toast.makeText(fragment.getActivity(), R.string.report_summary_send_failed, Toast.LENGTH_SHORT);
        }
        fragment.toast.setText(R.string.report_summary_send_failed);
        fragment.toast.show();
    }
}
