/*
 * Restarts splash loading from the registration check when the error view is tapped.
 */
package net.nortavio.simapp.activities;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
    final SplashRunnable parent;
    
    RetryClickListener(SplashRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        parent.activity.checkRegistration();
    }

}
