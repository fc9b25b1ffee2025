/*
 * Handles the first response of the notice fetch. On success it keeps the returned notices and
 * enqueues the licence request with the same public key, request time and signature. It hands the
 * notices to a LicenseFetchCallback, which merges them into the licence response. On an HTTP error
 * status it builds an exception from the status message and calls onFailure, and the licence
 * request is never sent. The caller therefore gets either one onSuccess from the licence step or
 * one onError from whichever step failed.
 */
package net.nortavio.simapp.modules.notices.connection;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.nortavio.simapp.modules.notices.model.receive.NoticeResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class will handle the response for the notices. On a successful call it triggers the request for the licenses.
 */
final class NoticeFetchCallback implements Callback<NoticeResponse> {

    final Context context;
    final String publicKey;
    /**
     * The request time string sent as the X-Date header.
     */
    final String date;
    /**
     * The signature produced by RequestSigner in fetchNotices, sent as X-Hash; it is not the MD5
     * hash of the body.
     */
    final String hash;
    final NoticeConnection.NoticeCallback callback;

    NoticeFetchCallback(Context context, String publicKey, String date, String hash, NoticeConnection.NoticeCallback callback) {
        this.context = context;
        this.publicKey = publicKey;
        this.date = date;
        this.hash = hash;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Call<NoticeResponse> call, Response<NoticeResponse> response) {
        // The signature can be reused for the licence request because fetchNotices signs only the
        // public key, the body hash and the request time, and none of these depends on the
        // endpoint.
        if (response.isSuccessful()) {
            // Save the notices to send those too
            final ArrayList notices = response.body().getNotices();
            // Request the licenses, which are merged with these notices
            NoticeConnection.getService(context).getLicenses(publicKey, date, hash).enqueue(new LicenseFetchCallback(notices, callback));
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
            // Routed through onFailure so an error status and a transport failure both end in a
            // single onError.
            onFailure(call, new Exception("Response message: " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<NoticeResponse> call, Throwable t) {
        new StringBuilder("getNotices: onFailure: ").append(t.getLocalizedMessage());
        t.printStackTrace();
        // With a null callback the failure is only printed.
        if (callback != null)
            callback.onError();
    }
}
