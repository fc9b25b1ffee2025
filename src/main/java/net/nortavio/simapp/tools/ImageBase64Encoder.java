package net.nortavio.simapp.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageBase64Encoder {
    /**
     * Bitmap vanaf ingegeven image uri halen en omzetten naar een base64 encoded string
     *
     * @param context  context voor de content resolver
     * @param imageUri Uri van image
     * @return Base64 string van de image of null
     */
    public static String encodeImageToBase64(Context context, Uri imageUri) {
        String result = null;

        try {
            // only read the image bounds
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            try (InputStream bounds = context.getContentResolver().openInputStream(imageUri)) {
                BitmapFactory.decodeStream(bounds, null, boundsOptions);
            }

            // The new size we want to scale to
            final int REQUIRED_SIZE = 512;

            // Find the correct scale value. It should be the power of 2.
            int width = boundsOptions.outWidth, height = boundsOptions.outHeight;
            int scale = 1;
            while (true) {
                if (width / 2 < REQUIRED_SIZE
                        || height / 2 < REQUIRED_SIZE) {
                    break;
                }
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            // Decode with inSampleSize
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = scale;
            Bitmap bitmap;
            try (InputStream image = context.getContentResolver().openInputStream(imageUri)) {
                bitmap = BitmapFactory.decodeStream(image, null, decodeOptions);
            }

            // convert bitmap
            if (bitmap != null) {
                // alles naar jpeg compressie
                final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
                bitmap.recycle();
                result = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

}
