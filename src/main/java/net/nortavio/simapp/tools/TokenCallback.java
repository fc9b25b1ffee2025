/*
 * Handles the reply to device registration from ApiClient.registerDevice. On a 2xx it first saves
 * gcmToken, then picks the token with the latest expiry from the body. If that token is non-empty
 * and not yet expired, it stores the token and its expiry in preferences before calling onSuccess.
 * Otherwise, and for HTTP errors and transport failures, it ends in onFailure and onError. Because
 * gcmToken is written before the check, it stays saved even when no valid token comes back.
 */
package net.nortavio.simapp.tools;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import net.nortavio.simapp.model.recieve.AuthToken;
import net.nortavio.simapp.model.recieve.TokenListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class TokenCallback implements Callback<TokenListResponse> {

    /**
     * May be null; preference writes are skipped then, but the listener is still told the outcome.
     */
    final Context context;
    final String gcmToken;
    final ApiClient.ResultListener<TokenListResponse> listener;

    TokenCallback(Context context, String gcmToken, ApiClient.ResultListener<TokenListResponse> listener) {
        this.context = context;
        this.gcmToken = gcmToken;
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call<TokenListResponse> call, Response<TokenListResponse> response) {
        if (response.isSuccessful()) {
            if (context != null) {
                PrefsHelper.getPrefsEditor(context).putString("gcm_token", gcmToken).apply();
            }

            AuthToken validToken = null;
            TokenListResponse body = response.body();
            // A missing token list is treated as empty, which leads to the "Unable to get a valid
            // token." failure.
            if (body.tokens == null) {
                body.tokens = new ArrayList<>();
            }
            // keep the token that expires last
            for (AuthToken authToken : body.tokens) {
                // after() is strict, so on equal expiries the earlier token in the list is kept:
                // expiries t1 < t2 = t3 select the t2 token.
                validToken = (validToken == null || authToken.getExpiresDate().after(validToken.getExpiresDate())) ? authToken : validToken;
            }
            // Checks apply to the latest-expiring token only; if even that one is expired, every
            // token is, and the reply fails.
            if (validToken == null || validToken.getToken().length() == 0 || validToken.getExpiresDate().before(new Date())) {
                onFailure(call, new Exception("Unable to get a valid token."));
            }
            else {
                // debug message is built but not logged
                new StringBuilder("VALID TOKEN: ").append(validToken.getToken());

                if (context != null) {
                    // The expiration preference takes getExpiresAt, not the Date from
                    // getExpiresDate used in the checks above; apply() writes asynchronously.
                    PrefsHelper.getPrefsEditor(context)
                            .putString("application_token", validToken.getToken())
                            .putString("application_token_expiration", validToken.getExpiresAt())
                            .apply();
                }

                if (listener != null) {
                    // The whole body goes to the listener, including any tokens that were not
                    // chosen.
                    listener.onSuccess(response.body());
                }
            }
        }
        else {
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
    public final void onFailure(Call<TokenListResponse> call, Throwable t) {
        new StringBuilder("onFailure: ").append(t.getLocalizedMessage());
        if (listener != null) {
            listener.onError(t);
        }
    }

}
