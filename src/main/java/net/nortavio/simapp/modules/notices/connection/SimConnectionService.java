/*
 * Retrofit declaration of the two signed GET requests the notice fetch makes, first notices and
 * then licences. Both send the same Accept, Content-type, X-Public, X-Date and X-Hash headers and
 * decode into NoticeResponse, so licences arrive as Notice objects.
 */
package net.nortavio.simapp.modules.notices.connection;

import net.nortavio.simapp.modules.notices.model.receive.NoticeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

public interface SimConnectionService {

    @Headers({
            "Accept: application/json;",
            "Content-type: application/json;"
    })
    @GET("/region/notifications.json")
    Call<NoticeResponse> getNotices(@Header("X-Public") String xPublic, @Header("X-Date") String xDate, @Header("X-Hash") String xHash);

    /**
     * The leading slash makes Retrofit resolve the path from the host root, dropping any path in
     * the base URL.
     */
    @Headers({
            "Accept: application/json;",
            "Content-type: application/json;"
    })
    @GET("/region/licenses.json")
    Call<NoticeResponse> getLicenses(@Header("X-Public") String xPublic, @Header("X-Date") String xDate, @Header("X-Hash") String xHash);
}
