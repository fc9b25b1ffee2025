package net.nortavio.simapp.activities;

import android.content.DialogInterface;

/**
 * Dialog dismiss handler for the splash. It finishes the activity only for dismiss code 9.
 */
final class SplashDismissListener implements DialogInterface.OnDismissListener {
    final SplashActivity activity;
    final int dismissCode;
    
    SplashDismissListener(SplashActivity activity, int dismissCode) {
        this.activity = activity;
        this.dismissCode = dismissCode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (9 == this.dismissCode) {
            activity.finish();
        }
    }
}
