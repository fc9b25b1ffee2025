package net.nortavio.simapp.tools;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the notices API requests: the signature is the HMAC-SHA256 of the message (UTF-8), keyed
 * with the private key (UTF-8), written as lowercase hex (64 characters).
 */
public final class RequestSigner {

    public static String sign(String message, String privateKey) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(privateKey.getBytes(utf8), "HmacSHA256"));
            byte[] signature = mac.doFinal(message.getBytes(utf8));

            StringBuilder sb = new StringBuilder();
            for (byte b : signature) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            // Every Java platform has HmacSHA256, so this is not expected.
            throw new IllegalStateException(e);
        }
    }
}
