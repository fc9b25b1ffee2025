/*
 * On success, moves splash startup on to loading modules and ignores the result object. On
 * failure, shows the error view and hides the splash text.
 */
package net.nortavio.simapp.activities;

import android.view.View;

import net.nortavio.simapp.tools.ApiClient;

final class SplashLoadCallback implements ApiClient.ResultListener {
    final SplashActivity activity;
    
    SplashLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        activity.loadModules();
    }

    @Override
    public final void onError(Throwable error) {
        activity.error.setVisibility(View.VISIBLE);
        activity.splashText.setVisibility(View.INVISIBLE);
    }

}
