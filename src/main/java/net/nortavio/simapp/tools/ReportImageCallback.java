/*
 * Turns the reply to a report-image upload into a call on the listener from
 * ApiClient.uploadReportImage. A 2xx reply counts as success only if its body lists at least one
 * report; an empty list, an HTTP error or a transport failure all end in onFailure and then in
 * onError.
 */
package net.nortavio.simapp.tools;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import net.nortavio.simapp.model.recieve.ReportListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class ReportImageCallback implements Callback<ReportListResponse> {

    /**
     * May be null; each use checks it, so a null listener just drops the outcome.
     */
    final ApiClient.ResultListener<ReportListResponse> listener;

    ReportImageCallback(ApiClient.ResultListener<ReportListResponse> listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<ReportListResponse> call, Response<ReportListResponse> response) {
        if (response.isSuccessful()) {
            // Unlike NewReportCallback, report ids are not checked here, only that the list is
            // non-empty.
            if (response.body().getReports().size() > 0) {
                if (listener != null) {
                    listener.onSuccess(response.body());
                }
            }
            else {
                onFailure(call, new Exception("postReportImage: No Report received"));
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
            // Sends HTTP errors down the same onError path, with the HTTP reason phrase as
            // message, e.g. "Not Found" for a 404.
            onFailure(call, new Exception(response.message()));
        }
    }

    @Override
    public final void onFailure(Call<ReportListResponse> call, Throwable t) {
        new StringBuilder("postReportImage: onFailure: ").append(t.getLocalizedMessage());
        if (listener != null) {
            listener.onError(t);
        }
    }

}
