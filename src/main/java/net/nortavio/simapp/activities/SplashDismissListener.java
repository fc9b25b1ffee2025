/*
 * Closes the splash activity when a Play Services dialog is dismissed, but only if the dialog was
 * for SERVICE_INVALID. For any other code the activity stays open.
 */
package net.nortavio.simapp.activities;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;

final class SplashDismissListener implements DialogInterface.OnDismissListener {
    final SplashActivity activity;
    final int dismissCode;
    
    SplashDismissListener(SplashActivity activity, int dismissCode) {
        this.activity = activity;
        this.dismissCode = dismissCode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (ConnectionResult.SERVICE_INVALID == this.dismissCode) {
            activity.finish();
        }
    }
}
