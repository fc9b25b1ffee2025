package net.nortavio.simapp.modules.notices.connection;

import android.content.Context;
import android.text.format.DateUtils;

import java.security.MessageDigest;
import java.util.GregorianCalendar;

import net.nortavio.simapp.modules.notices.model.receive.NoticeResponse;
import net.nortavio.simapp.tools.RequestSigner;

import nl.simgroep.SIMApp.Dronten.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Signs one request, then chains the notices fetch and the licenses fetch through their Retrofit
 * callbacks.
 */
public final class NoticeConnection {

    /**
     * Interface to handle callbacks with the NoticeResponse object embedded
     */
    public interface NoticeCallback<T> {
        void onSuccess(T response);

        void onError();
    }

    //region Configuration variables
    private static SimConnectionService service = null;
    //endregion


    /**
     * Gets the service to interact with the Web API
     *
     * @param context Application Context
     * @return SimConnectionService instance
     */
    static SimConnectionService getService(Context context) {
        // The service is built once and cached statically. The base URL is read only on the first
        // call, so later contexts never change it.
        if (service == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(context.getString(R.string.sim_gemeenteOmgeving))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();

            service = retrofit.create(SimConnectionService.class);
        }

        return service;
    }

    /**
     * Configures and sends the request to fetch the list of Notices from the Web API
     *
     * @param context The application context
     */
    public static void fetchNotices(final Context context, final NoticeCallback<NoticeResponse> callback) {
        // Save this as a variable for shorter code later
        final String publicKey = context.getString(R.string.sim_publicKey);
        final String privateKey = context.getString(R.string.sim_privateKey);

        try {
            // Create the HASH value by first encoding the body (empty) in a MD5
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest;
            {
                // The signed body is always empty, so the body hash is identical for every
                // request.
                String jsonToPost = "";
                messageDigest.update(jsonToPost.getBytes("UTF-8"));
                digest = messageDigest.digest();
            }

            // Then, hex encode the md5 output in lower case
            String hash;
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Gives two uppercase hex digits per byte, so the 16 MD5 bytes become 32
                // characters, which are lowered below.
                sb.append(String.format("%02X", b));
            }
            hash = sb.toString().toLowerCase();


            // Save the request time as the current date and time
            final String requestTime = DateUtils.formatDateTime(context, new GregorianCalendar().getTime().getTime(), 0);

            // The API signature is created by stringing together the public key, the body hash
            // and the request time, and signing that with the private key.
            String unencryptedHash = publicKey + hash + requestTime;
            // The signature covers public key, body hash and request time in this order. Any
            // change to the header values after this line invalidates it.
            final String signedKey = RequestSigner.sign(unencryptedHash, privateKey);

            // Diagnostic message is built but not written anywhere
            new StringBuilder("- ").append(context.getString(R.string.sim_gemeenteOmgeving));

            // create the request and sent it asynchronously
            getService(context).getNotices(publicKey, requestTime, signedKey).enqueue(new NoticeFetchCallback(context, publicKey, requestTime, signedKey, callback));
        } catch (Exception e) {
            // A failure while building or signing is only printed. The callback is then never
            // invoked, neither onSuccess nor onError.
            e.printStackTrace();
        }
    }

}
