/*
 * Starts backend requests asynchronously and routes each outcome to the caller's ResultListener.
 * Every request goes through one ConnectionService that getService builds lazily, with an OkHttp
 * client carrying MunicipalityHeaderInterceptor and a base URL from the url_base resource. Each
 * public method builds a Retrofit Call, passes the gemeenteId resource as the X-Municipality-Id
 * header, and enqueues a dedicated Callback class that unwraps the response. The report methods
 * also send the application token read through PrefsHelper.getApplicationToken, and TokenCallback
 * writes an application_token preference after a successful registerDevice.
 */
package net.nortavio.simapp.tools;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import net.nortavio.simapp.model.recieve.CalendarListResponse;
import net.nortavio.simapp.model.recieve.EntryListResponse;
import net.nortavio.simapp.model.recieve.ItemListResponse;
import net.nortavio.simapp.model.recieve.ItemResponse;
import net.nortavio.simapp.model.recieve.ItemsResponse;
import net.nortavio.simapp.model.recieve.ModuleListResponse;
import net.nortavio.simapp.model.recieve.ReportListResponse;
import net.nortavio.simapp.model.recieve.TokenListResponse;
import net.nortavio.simapp.model.request.ImageRequest;
import net.nortavio.simapp.model.request.PageItemRequest;
import net.nortavio.simapp.model.request.RegistrationRequest;
import net.nortavio.simapp.model.request.ReportRequest;
import net.nortavio.simapp.modules.reporting.model.TempReport;

import nl.simgroep.SIMApp.Dronten.R;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    /**
     * The callback classes call at most one of these per request, and only when the listener is
     * non-null. onError receives either the transport failure or an Exception built from a non-2xx
     * response or a failed content check.
     */
    public interface ResultListener<T> {
        void onSuccess(T result);
        void onError(Throwable t);
    }

    /**
     * Once built, this instance is reused for every later request, so the base URL and interceptor
     * set up on the first call stay in use whatever Context later calls pass.
     */
    private static ConnectionService service = null;

    /**
     * synchronized so that two threads arriving while service is still null cannot each build
     * their own client.
     */
    private static synchronized ConnectionService getService(Context ctx) {
        if (service == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .addInterceptor(new MunicipalityHeaderInterceptor(ctx))
                    .build();

            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl(ctx.getString(R.string.url_base))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            service = retrofit.create(ConnectionService.class);
        }
        return service;
    }

    /**
     * gcmToken goes both into the RegistrationRequest body and into TokenCallback, which saves it
     * to preferences once the server answers with a 2xx.
     */
    public static void registerDevice(Context context, String gcmToken, ResultListener<TokenListResponse> listener) {
        Call<TokenListResponse> call = getService(context).register(
                context.getString(R.string.gemeenteId),
                new RegistrationRequest(context, gcmToken)
        );
        call.enqueue(new TokenCallback(context, gcmToken, listener));
    }

    /**
     * Only the municipality header identifies what to list; there is no path parameter.
     */
    public static void fetchModules(Context context, ResultListener<ModuleListResponse> listener) {
        Call<ModuleListResponse> call = getService(context).listModules(context.getString(R.string.gemeenteId));
        call.enqueue(new ModulesCallback(listener));
    }

    public static void fetchItems(Context context, String moduleId, ResultListener<ItemListResponse> listener) {
        Call<ItemListResponse> call = getService(context).listItems(context.getString(R.string.gemeenteId), moduleId);
        call.enqueue(new ItemsCallback(listener));
    }

    public static void fetchItemLists(Context context, String moduleId, ResultListener<ItemResponse> listener) {
        Call<ItemResponse> call = getService(context).listItemLists(context.getString(R.string.gemeenteId), moduleId);
        call.enqueue(new ItemListsCallback(listener));
    }

    public static void fetchTwitters(Context context, String moduleId, ResultListener<EntryListResponse> listener) {
        Call<EntryListResponse> call = getService(context).listTwitters(context.getString(R.string.gemeenteId), moduleId);
        call.enqueue(new TwittersCallback(listener));
    }

    /**
     * The token is read at call time, so whatever PrefsHelper returns before registration succeeds
     * is sent as X-Device-Token.
     */
    public static void fetchReports(Context context, ResultListener<ReportListResponse> listener) {
        String token = PrefsHelper.getApplicationToken(context);
        Call<ReportListResponse> call = getService(context).listReports(context.getString(R.string.gemeenteId), token);
        call.enqueue(new ReportsCallback(listener));
    }

    /**
     * NewReportCallback accepts the reply only if it holds a report whose first entry has a
     * non-empty id.
     */
    public static void sendReport(Context context, TempReport report, ResultListener<ReportListResponse> listener) {
        String token = PrefsHelper.getApplicationToken(context);
        Call<ReportListResponse> call = getService(context).newReport(context.getString(R.string.gemeenteId), token, new ReportRequest(report));
        call.enqueue(new NewReportCallback(listener));
    }

    /**
     * The Activity serves both as the Context for the service and resources and as the source
     * ImageRequest is built from together with imageUri; reportId becomes part of the URL path.
     */
    public static void uploadReportImage(Activity activity, String reportId, Uri imageUri, ResultListener<ReportListResponse> listener) {
        String token = PrefsHelper.getApplicationToken(activity);
        Call<ReportListResponse> call = getService(activity).postReportImage(
                activity.getString(R.string.gemeenteId),
                token,
                reportId,
                new ImageRequest(activity, imageUri)
        );
        call.enqueue(new ReportImageCallback(listener));
    }

    public static void fetchCalendars(Context context, String moduleId, ResultListener<CalendarListResponse> listener) {
        Call<CalendarListResponse> call = getService(context).listCalendars(context.getString(R.string.gemeenteId), moduleId);
        call.enqueue(new CalendarsCallback(listener));
    }

    /**
     * The page and item ids go into the body. The header still uses the gemeenteId resource.
     */
    public static void pushItems(Context context, int pageId, int itemId, ResultListener<ItemsResponse> listener) {
        Call<ItemsResponse> call = getService(context).listPushItems(
                context.getString(R.string.gemeenteId),
                new PageItemRequest(pageId, itemId)
        );
        call.enqueue(new PushItemsCallback(listener));
    }

}
