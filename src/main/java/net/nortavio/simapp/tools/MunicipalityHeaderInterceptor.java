package net.nortavio.simapp.tools;

import android.content.Context;

import java.io.IOException;

import nl.simgroep.SIMApp.Dronten.R;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * An OkHttp interceptor which will add the X-Municipality-Id header to all requests with a body,
 * if it is not already present in the request.
 */
final class MunicipalityHeaderInterceptor implements Interceptor {
    private String municipalityId;

    public MunicipalityHeaderInterceptor(Context context) {
        municipalityId = context.getString(R.string.gemeenteId);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request executedRequest = chain.request();

        if (executedRequest.body() != null && executedRequest.header("X-Municipality-Id") == null) {
            executedRequest = executedRequest.newBuilder()
                    .header("X-Municipality-Id", municipalityId)
                    .build();

            return chain.proceed(executedRequest);
        } else
            return chain.proceed(executedRequest);
    }
}
