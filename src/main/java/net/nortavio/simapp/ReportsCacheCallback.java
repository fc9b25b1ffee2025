/*
 * Wraps a caller's listener for a reports request. On success it caches the ReportListResponse
 * under the given module id, then forwards it. Errors are forwarded only.
 */
package net.nortavio.simapp;

import net.nortavio.simapp.model.recieve.ReportListResponse;
import net.nortavio.simapp.tools.ApiClient;

final class ReportsCacheCallback implements ApiClient.ResultListener {
    final SIMApplication application;
    final String moduleId;
    final ApiClient.ResultListener callback;

    ReportsCacheCallback(final SIMApplication application, final String moduleId, final ApiClient.ResultListener
            callback) {
        super();

        this.application = application;
        this.moduleId = moduleId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(final Object object) {
        ReportListResponse response = (ReportListResponse) object;
        // The fetch itself takes no id; the id given to loadReports is the only key the result is
        // stored under.
        application.modelStore.putResponse(moduleId, response);
        if (callback != null)
            callback.onSuccess(response);
    }

    @Override
    public final void onError(final Throwable error) {
        // Without a cache entry, the next non-forced loadReports fetches again.
        if (callback != null)
            callback.onError(error);
    }
}
