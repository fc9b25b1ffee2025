/*
 * Records the disclaimer as acknowledged when the notices fragment's dialog button is pressed, by
 * setting the "disclaimer_shown" flag to true in the app's shared preferences.
 */
package net.nortavio.simapp.fragments;

import android.content.SharedPreferences;
import android.support.v4.app.FragmentActivity;

import net.nortavio.simapp.tools.PrefsHelper;

final class DisclaimerDialogCallback implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final NoticesFragment fragment;

    DisclaimerDialogCallback(NoticesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
        // Get the activity
        FragmentActivity activity = fragment.getActivity();
        // Without an attached activity there is no context to open the preferences with, so
        // nothing is saved.
        if (activity != null) {
            // Mark the disclaimer as shown
            final SharedPreferences.Editor editor = PrefsHelper.getPrefsEditor(activity);
            // apply() stores the value in memory at once and writes it to disk in the background.
            editor.putBoolean("disclaimer_shown", true).apply();
        }
    }

}
