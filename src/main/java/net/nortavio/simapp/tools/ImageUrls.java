/*
 * Builds icon and image URLs from string-resource templates, picking a size step from the width
 * the caller wants to show. Icons round the width up to a fixed step, while images pick from the
 * step list of their ImageMode.
 */
package net.nortavio.simapp.tools;

import android.content.Context;

import nl.simgroep.SIMApp.Dronten.R;

public final class ImageUrls {

    public enum ImageVariant {
        DEFAULT(".default");

        String suffix;

        ImageVariant(String suffix) {
            this.suffix = suffix;
        }
    }

    public enum ImageMode {

        /**
         * Size lists run from largest to smallest, and getImageUrl depends on that order; Original
         * has no sizes and so uses the original-image template.
         */
        TwoToOne("21", new int[]{1080, 750, 640}),
        Original("o", null),
        Sized("s", new int[]{1080, 750, 640}),
        Tiled("t", new int[]{180, 132, 120, 88});

        String code;
        int[] sizes;

        ImageMode(String code, int[] sizes) {
            this.code = code;
            this.sizes = sizes;
        }

    }

    public static String getIconUrl(Context context, ImageVariant image, String assetName, int desiredWidth) {
        // Rounds the width up to a step: 100 gives "128", 300 gives "512", 0 or negative gives
        // "64", and anything above 512 is capped at "512".
        String size = desiredWidth > 256 ? "512" :
                (desiredWidth > 128 ? "256" :
                        (desiredWidth > 64 ? "128" : "64"));
        return context.getString(R.string.url_icons, image.suffix, assetName, size);
    }

    public static String getImageUrl(Context context, String uid, ImageMode mode, int desiredWidth) {
        if (mode.sizes == null || mode.sizes.length == 0) {
            return context.getString(R.string.url_images_original, uid);
        }
        else {
            String size = null;
            // With descending lists, the first size not above desiredWidth is the largest that
            // fits: Sized with 800 gives 750, with 1200 gives 1080.
            for (int s : mode.sizes) {
                if (desiredWidth >= s) {
                    size = String.valueOf(s);
                    break;
                }
            }
            // Widths below every step fall back to the smallest, e.g. Tiled with 50 gives 88.
            if (size == null) {
                size = mode.sizes[mode.sizes.length - 1] + "";
            }
            return context.getString(R.string.url_images, uid, mode.code, size);
        }
    }

}
