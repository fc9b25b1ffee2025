/*
 * Dismisses the reporting tutorial overlay: it stores true under "reporting_tutorial2" through
 * PrefsHelper so later onCreate runs keep the overlay hidden, then hides the view now.
 */
package net.nortavio.simapp.modules.reporting.activities;

import android.view.View;

import net.nortavio.simapp.tools.PrefsHelper;

final class TutorialClickListener implements View.OnClickListener {
    final ReportingActivity activity;

    TutorialClickListener(ReportingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity != null) {
            // apply() writes in the background, so the flag is in memory at once but may not yet
            // be on disk.
            PrefsHelper.getPrefsEditor(activity).putBoolean("reporting_tutorial2", true).apply();
        }
        activity.tutorial.setVisibility(View.GONE);
    }
}
