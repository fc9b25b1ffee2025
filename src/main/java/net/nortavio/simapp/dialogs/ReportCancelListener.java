package net.nortavio.simapp.dialogs;

import android.support.v4.app.o;

import com.afollestad.materialdialogs.f;

import net.nortavio.simapp.tools.AnalyticsHelper;

/**
 * Sends an analytics event for the cancelled report, then calls finish on the activity from
 * fragment.e() to leave that screen.
 */
final class ReportCancelListener implements f.i {
    final ReportCancelDialogFragment fragment;

    ReportCancelListener(ReportCancelDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a() {
        final o activity = fragment.e();
        final String moduleName = fragment.r_2.getString("moduleName");
        final String moduleId = fragment.r_2.getString("moduleId");
        final String reportFilledInDescription = fragment.r_2.getString("reportFilledInDescription");

        if (activity != null) {
            // String concatenation turns a null moduleName, moduleId or description into the text
            // "null" in these event names.
            AnalyticsHelper.getTracker(activity)
                .sendEvent("reporting_" + moduleName + ":" + moduleId, "reportNewCancel_" + moduleName + ":" + moduleId, "reportNewCancel_" + reportFilledInDescription);
        }
        fragment.e().finish();
    }
}
