package net.nortavio.simapp.fragments;

import net.nortavio.simapp.tools.ApiClient;

/**
 * Reloads the fragment whether or not registration succeeded. showLoadingState checks the token
 * again and reopens the dialog if it is still invalid.
 */
final class ApiReloadCallback implements ApiClient.ResultListener {

    final RetryRunnable parent;

    ApiReloadCallback(RetryRunnable retryRunnable) {

        this.parent = retryRunnable;
    }

    @Override public final void onSuccess(Object item) {
        // Token sent through, try to reload.
        parent.parent.fragment.showLoadingState();
    }

    @Override public final void onError(Throwable error) {
        // Reload even if the registration failed.
        parent.parent.fragment.showLoadingState();
    }

}
