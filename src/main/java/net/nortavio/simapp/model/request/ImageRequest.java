/*
 * Request body carrying one image, encoded as text by ImageBase64Encoder from the given Uri when
 * the object is built.
 */
package net.nortavio.simapp.model.request;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import net.nortavio.simapp.tools.ImageBase64Encoder;

public final class ImageRequest {
    @SerializedName("image")
    String image;

    public ImageRequest(Activity activity, Uri imageUri) {
        image = ImageBase64Encoder.encodeImageToBase64(activity, imageUri);
    }
}
