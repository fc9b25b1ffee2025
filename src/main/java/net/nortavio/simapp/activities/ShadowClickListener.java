/*
 * Closes the navigation panel when the shadow view shown with it is tapped, and calls
 * PrefsHelper.setUserLearnedNav just as the toolbar X does.
 */
package net.nortavio.simapp.activities;

import android.view.View;

import net.nortavio.simapp.tools.PrefsHelper;

final class ShadowClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShadowClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        activity.closeNavigation();
        PrefsHelper.setUserLearnedNav(activity);
    }

}
