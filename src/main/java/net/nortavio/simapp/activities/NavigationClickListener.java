/*
 * Handles taps on the toolbar navigation icon according to the icon's current state.
 */
package net.nortavio.simapp.activities;

import android.view.View;

import net.nortavio.simapp.tools.PrefsHelper;

final class NavigationClickListener implements View.OnClickListener {

    final MainActivity activity;

    NavigationClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // X closes the panel and records that the user learned the navigation. ARROW passes back
        // to the fragment and ignores whether it handled it. BURGER and any other state open the
        // panel.
        switch (activity.menuToggle.getState()){
            case X:
                activity.closeNavigation();
                PrefsHelper.setUserLearnedNav(activity);
                break;
            case ARROW:
                activity.handleFragmentBack();
                break;
            case BURGER:
            default:
                activity.openNavigation();
        }
    }

}
