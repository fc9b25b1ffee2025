package net.nortavio.simapp.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

/**
 * Runs splash startup. It checks Play Services, then either starts loading or, after recreation,
 * starts Main if the modules were loaded and loads them again if not.
 */
final class SplashRunnable implements Runnable {
    final SplashActivity activity;
    final Bundle savedInstanceState;
    
    SplashRunnable(SplashActivity activity, Bundle savedInstanceState) {
        this.activity = activity;
        this.savedInstanceState = savedInstanceState;
    }
    
    @Override
    public final void run() {
        // The retry listener is set before any check, so the error view can restart loading
        // whichever path runs.
        activity.error.setOnClickListener(new RetryClickListener(this));
        try {
            if (activity.checkPlayServices()) {
                // A null bundle means a fresh start. Otherwise the saved load flag is restored; the
                // visible flag stays this activity's own, as onResume set it.
                if (this.savedInstanceState == null) {
                    activity.checkRegistration();
                } else {
                    activity.splashText.setVisibility(View.VISIBLE);
                    activity.error.setVisibility(View.GONE);
                    activity.startMainReady = this.savedInstanceState.getBoolean("canStartMain");
                    if (activity.startMainReady) {
                        activity.startMainIfReady();
                    } else {
                        activity.checkRegistration();
                    }
                }
            } else {
                Toast.makeText(activity, "De Google Play Services zijn verplicht voor het gebruik van deze app.", Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Oeps! De Google Play Services zijn verplicht voor het gebruik van deze app.", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }

}
