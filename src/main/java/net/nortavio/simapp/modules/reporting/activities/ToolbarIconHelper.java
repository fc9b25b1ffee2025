/*
 * Thin MaterialMenuIconToolbar subclass that passes the activity, icon colour and stroke to its
 * super constructor and keeps a ReportingActivity reference.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.app.Activity;

final class ToolbarIconHelper extends com.balysv.materialmenu.extras.toolbar.MaterialMenuIconToolbar {
    final ReportingActivity activity;

    ToolbarIconHelper(ReportingActivity reportingActivity, Activity activity, int actionItemColor, com.balysv.materialmenu.MaterialMenuDrawable.Stroke stroke) {
        super(activity, actionItemColor, stroke);
        this.activity = reportingActivity;
    }

}
