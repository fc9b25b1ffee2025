/*
 * Handles a click from the no-token dialog: it switches the target fragment to loading and, 500 ms
 * later, runs a RetryRunnable that registers the device again.
 */
package net.nortavio.simapp.fragments;

import android.os.Handler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import net.nortavio.simapp.SIMFragment;

final class NoTokenDialogCallback implements MaterialDialog.SingleButtonCallback {

    final ReportingFragment.NoTokenDialogFragment dialog;
    final SIMFragment fragment;

    NoTokenDialogCallback(ReportingFragment.NoTokenDialogFragment dialog, SIMFragment fragment) {

        this.dialog = dialog;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
        // The dialog passes null when the current fragment is not a SIMFragment; then the click
        // does nothing.
        if (fragment != null) {
            // Retry: show the loading state and register again shortly
            fragment.setState(SIMFragment.ViewState.LOADING);
            new Handler().postDelayed(new RetryRunnable(this), 500L);
        }
    }

}
