/*
 * Runs delayed from NoTokenDialogCallback: it registers the device with the stored GCM token
 * through the target fragment's activity, and ApiReloadCallback reloads that fragment whatever the
 * outcome.
 */
package net.nortavio.simapp.fragments;

import net.nortavio.simapp.tools.ApiClient;
import net.nortavio.simapp.tools.PrefsHelper;

final class RetryRunnable implements Runnable {

    final NoTokenDialogCallback parent;

    RetryRunnable(NoTokenDialogCallback noTokenDialogCallback) {
        this.parent = noTokenDialogCallback;
    }

    @Override
    public final void run() {
        ApiClient.registerDevice(
                parent.fragment.getActivity(),
                PrefsHelper.getGcmToken(parent.fragment.getActivity()),
                new ApiReloadCallback(this)
        );
    }

}
