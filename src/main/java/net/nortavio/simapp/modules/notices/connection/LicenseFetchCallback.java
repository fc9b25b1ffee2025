/*
 * Finishes the two-step notice fetch by receiving the licence list, appending the notices carried
 * over from the first request, and passing the merged NoticeResponse to the caller's callback. An
 * HTTP error status is turned into an exception and sent through onFailure. Both that path and a
 * transport failure therefore end in a single onError call.
 */
package net.nortavio.simapp.modules.notices.connection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nortavio.simapp.modules.notices.model.receive.NoticeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class will handle the request for the licenses. This will be called for a succesful call, and triggers the callback
 */
final class LicenseFetchCallback implements Callback<NoticeResponse> {

    /**
     * Notices from the first response, held until the licence response arrives; the caller sees
     * them only inside the merged body.
     */
    final ArrayList notices;
    final NoticeConnection.NoticeCallback callback;

    LicenseFetchCallback(ArrayList notices, NoticeConnection.NoticeCallback callback) {
        this.notices = notices;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
        if (response.isSuccessful()) {
            // Now add the notices to the licenses
            final NoticeResponse body = response.body();
            // addAll appends, so licences come first and notices after them; for example, 3
            // licences and 2 notices give 5 entries, with the notices at positions 3 and 4.
            body.getNotices().addAll(notices);
            // With a null callback the merged result is dropped.
            if (callback != null)
                callback.onSuccess(body);
        } else {
            // Diagnostic messages are built but not written anywhere
            new StringBuilder("Error response for url: ").append(response.raw().request().url().toString());
            {
                Map<String, List<String>> map = response.headers().toMultimap();
                for (Map.Entry<String, List<String>> entry : map.entrySet()) {
                    new StringBuilder("- ").append(entry.getKey()).append(" -> ").append(entry.getValue());
                }
            }
            try {
                new StringBuilder("ErrorBody: ").append(response.errorBody().string());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Passing through onFailure gives the caller the same onError signal for an error
            // status as for a network failure.
            onFailure(call, new Exception("Response message: " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<NoticeResponse> call, Throwable t) {
        new StringBuilder("getLicences: onFailure: ").append(t.getLocalizedMessage());
        t.printStackTrace();
        if (callback != null)
            callback.onError();
    }
}
