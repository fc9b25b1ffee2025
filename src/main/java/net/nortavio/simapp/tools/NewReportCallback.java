/*
 * Turns the reply to a new-report request into a call on the listener from ApiClient.sendReport. A
 * 2xx status is not enough: the body must hold at least one report, and the first report must have
 * a non-empty id. Otherwise onFailure is called with an Exception that names what was missing.
 * HTTP errors and transport failures also end in onError.
 */
package net.nortavio.simapp.tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nortavio.simapp.model.recieve.Report;
import net.nortavio.simapp.model.recieve.ReportListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class NewReportCallback implements Callback<ReportListResponse> {

    /**
     * May be null; each use checks it, so a null listener just drops the outcome.
     */
    final ApiClient.ResultListener<ReportListResponse> listener;

    NewReportCallback(ApiClient.ResultListener<ReportListResponse> listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<ReportListResponse> call, Response<ReportListResponse> response) {
        if (response.isSuccessful()) {
            ArrayList<Report> reports = response.body().getReports();
            // Only the first report is checked; any others are passed along unchecked in the body.
            if (reports.size() > 0) {
                if (reports.get(0).getId().length() > 0) {
                    if (listener != null) {
                        listener.onSuccess(response.body());
                    }
                }
                else {
                    // The server answered 2xx but the first report's id is empty, so this counts
                    // as a failure.
                    onFailure(call, new Exception("No ReportID received"));
                }
            }
            else {
                onFailure(call, new Exception("No Report received"));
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
        new StringBuilder("onFailure: ").append(t.getLocalizedMessage());
        if (listener != null) {
            listener.onError(t);
        }
    }

}
