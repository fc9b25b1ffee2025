/*
 * Turns the Retrofit result of a modules request into a call on the listener from
 * ApiClient.fetchModules. A 2xx status hands the parsed body to onSuccess; an HTTP error, like a
 * transport failure, ends in onFailure and so in onError.
 */
package net.nortavio.simapp.tools;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.nortavio.simapp.model.recieve.ModuleListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ModulesCallback implements Callback<ModuleListResponse> {

    /**
     * May be null; each use checks it, so a null listener just drops the outcome.
     */
    final ApiClient.ResultListener<ModuleListResponse> listener;

    ModulesCallback(ApiClient.ResultListener<ModuleListResponse> listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<ModuleListResponse> call, Response<ModuleListResponse> response) {
        if (response.isSuccessful()) {
            if (listener != null) {
                listener.onSuccess(response.body());
            }
        } else {
            // debug messages are built but not logged
            new StringBuilder("Error response for url: ").append(response.raw().request().url().toString());
            for (Map.Entry<String, List<String>> entry : response.headers().toMultimap().entrySet()) {
                new StringBuilder("- ").append(entry.getKey()).append(" -> ").append(entry.getValue());
            }
            try {
                new StringBuilder("ErrorBody: ").append(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Funnels HTTP errors into the same onError path as network failures; the message is
            // the HTTP reason phrase, e.g. "Not Found" for a 404.
            onFailure(call, new Exception(response.message()));
        }
    }

    @Override
    public final void onFailure(Call<ModuleListResponse> call, Throwable t) {
        new StringBuilder("onFailure: ").append(t.getLocalizedMessage());
        if (listener != null) {
            listener.onError(t);
        }
    }

}
