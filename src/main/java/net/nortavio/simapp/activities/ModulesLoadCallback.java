/*
 * Handles the module list response during splash. A non-empty list is stored and marks Main as
 * ready to start, while an empty list or a failure shows the retry error view.
 */
package net.nortavio.simapp.activities;

import android.view.View;

import net.nortavio.simapp.model.recieve.ModuleListResponse;
import net.nortavio.simapp.tools.ApiClient;

final class ModulesLoadCallback implements ApiClient.ResultListener {
    final SplashActivity activity;

    ModulesLoadCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        ModuleListResponse modulesResponse = (ModuleListResponse) object;
        // An empty list is treated like a failed load, so the user sees the same error view.
        if (modulesResponse.getModules().size() == 0) {
            onError(new Exception("No modules in response"));
        } else {
            activity.storeModules(modulesResponse.getModules());
            activity.startMainReady = true;
            activity.startMainIfReady();
        }
    }

    @Override
    public final void onError(Throwable error) {
        activity.error.setVisibility(View.VISIBLE);
        activity.splashText.setVisibility(View.INVISIBLE);
    }

}
