/*
 * Listener for the device registration request made by RegistrationIntentService. A success needs
 * no follow-up, and a failure only produces a message string from the reason.
 */
package net.nortavio.simapp.services;

import net.nortavio.simapp.tools.ApiClient;

final class RegistrationCallback implements ApiClient.ResultListener {

    final RegistrationIntentService service;

    RegistrationCallback(RegistrationIntentService service) {
        this.service = service;
    }

    @Override
    public final void onSuccess(Object object) {

    }

    @Override
    public final void onError(Throwable reason) {
        new StringBuilder().append("sendRegistrationToServer: ").append(reason.getLocalizedMessage());
    }
}
