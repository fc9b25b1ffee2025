/*
 * Picasso Transformation that turns each loaded bitmap into a blurred copy using RenderScript's
 * intrinsic blur at a fixed radius. transform copies the source, blurs from an input allocation
 * into an output allocation, and copies the result into the copy. It then destroys every
 * RenderScript object it made and recycles the source.
 */
package net.nortavio.simapp.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public final class BlurTransformation implements Transformation {

    protected final Context context;
    /**
     * 25 is the largest radius ScriptIntrinsicBlur accepts.
     */
    protected final int radius;

    public BlurTransformation(Context context) {
        this.context = context;
        radius = 25;
    }

    @Override
    @TargetApi(17)
    public final Bitmap transform(Bitmap source) {
        // A mutable copy, as the source may be immutable; Picasso wants the source recycled.
        Bitmap blurredBitmap = source.copy(source.getConfig(), true);

        // A fresh RenderScript context per bitmap, destroyed before transform returns.
        RenderScript renderScript = RenderScript.create(context);

        Allocation input = Allocation.createFromBitmap(renderScript, source,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SCRIPT);

        // Takes the input's type so the output has the same size and element layout.
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        // U8_4 is four unsigned bytes per pixel, matching a 32-bit RGBA bitmap.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        try {
            script.setInput(input);
            script.setRadius(radius);
            script.forEach(output);

            output.copyTo(blurredBitmap);

        } catch (Exception e) {
            // If the blur fails, the copy still holds the unblurred pixels and is returned as is.
            e.printStackTrace();
        }
        // Released after the try so native resources are freed whether or not the blur succeeded.
        script.destroy();
        input.destroy();
        output.destroy();
        renderScript.destroy();
        source.recycle();
        return blurredBitmap;
    }

    @Override
    public final String key() {
        // Picasso uses this key to tell cached transformed images apart; as a constant, every
        // instance counts as the same transformation.
        return "blurred";
    }
}
