/*
 * Retrofit interface declaring the backend endpoints; Retrofit turns each annotated method into an
 * HTTP request against the base URL that ApiClient configures. Every method takes the municipality
 * id as an X-Municipality-Id header, and the report endpoints also take an X-Device-Token header.
 * Path parameters such as moduleId and reportId are substituted into the URL. Bodies are
 * serialised to JSON by the Gson converter ApiClient installs. Because each path starts with "/",
 * Retrofit resolves it against the host of the base URL, dropping any path part the base URL has.
 */
package net.nortavio.simapp.tools;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ConnectionService {

    /**
     * The reply holds a list of tokens from which TokenCallback picks the one expiring last.
     */
    @POST("/register")
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    Call<TokenListResponse> register(@Header("X-Municipality-Id") String municipalityId,
                                     @Body RegistrationRequest body);

    @GET("/modules")
    @Headers("Accept: application/json")
    Call<ModuleListResponse> listModules(@Header("X-Municipality-Id") String municipalityId);

    @GET("/items/{moduleId}")
    @Headers("Accept: application/json")
    Call<ItemListResponse> listItems(@Header("X-Municipality-Id") String municipalityId,
                                     @Path("moduleId") String moduleId);

    /**
     * Same module path shape as listItems but a different resource and reply type.
     */
    @GET("/itemlists/{moduleId}")
    @Headers("Accept: application/json")
    Call<ItemResponse> listItemLists(@Header("X-Municipality-Id") String municipalityId,
                                     @Path("moduleId") String moduleId);

    @GET("/twitter/{moduleId}")
    @Headers("Accept: application/json")
    Call<EntryListResponse> listTwitters(@Header("X-Municipality-Id") String municipalityId,
                                         @Path("moduleId") String moduleId);

    /**
     * Listing needs the device token, so it only works after registration has stored one.
     */
    @GET("/reports")
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    Call<ReportListResponse> listReports(@Header("X-Municipality-Id") String municipalityId,
                                         @Header("X-Device-Token") String appToken);

    /**
     * Shares the path with listReports; the HTTP method alone separates creating a report from
     * listing them.
     */
    @POST("/reports")
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    Call<ReportListResponse> newReport(@Header("X-Municipality-Id") String municipalityId,
                                       @Header("X-Device-Token") String appToken,
                                       @Body ReportRequest body);

    /**
     * The image travels inside a JSON body built from ImageRequest, not as a multipart upload;
     * reportId picks the report in the path.
     */
    @POST("/reports/{reportId}/image")
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    Call<ReportListResponse> postReportImage(@Header("X-Municipality-Id") String municipalityId,
                                             @Header("X-Device-Token") String appToken,
                                             @Path("reportId") String reportId,
                                             @Body ImageRequest body);

    /**
     * Like the other module endpoints, the module id goes in the path and the municipality in the
     * header.
     */
    @GET("/calendars/{moduleId}")
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    Call<CalendarListResponse> listCalendars(@Header("X-Municipality-Id") String municipalityId,
                                             @Path("moduleId") String moduleId);

    /**
     * This is a POST, not a GET. The page and item ids travel in the JSON body.
     */
    @POST("/pushitem")
    @Headers({
            "Accept: application/json",
            "Content-type: application/json"
    })
    Call<ItemsResponse> listPushItems(@Header("X-Municipality-Id") String municipalityId,
                                      @Body PageItemRequest body);


}
