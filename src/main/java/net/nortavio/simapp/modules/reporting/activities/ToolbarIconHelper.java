package net.nortavio.simapp.modules.reporting.activities;

import android.app.Activity;

final class ToolbarIconHelper extends com.a.a.a.a.a_2 {
    final ReportingActivity activity;

    /**
     * When built in onCreate, reportingActivity and activity are the same instance.
     */
    ToolbarIconHelper(ReportingActivity reportingActivity, Activity activity, int actionItemColor, com.a.a.b_2.d_2 iconFont) {
        super(activity, actionItemColor, iconFont);
        this.activity = reportingActivity;
    }

}
