/*
 * Draws the marker for one location: a background with a row per garbage type, holding the type's
 * bitmap and its title text. Instances are cached per set of garbage types, and the first call
 * loads the shared dimensions and paint. getIcon rasterises the drawable once into a
 * BitmapDescriptor that GarbageClusterRenderer uses.
 */
package net.nortavio.afvalalert.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.GarbageType;

public final class MarkerIconDrawable
        extends Drawable {

    private static int markerWidth;
    private static int rowHeight;
    private static float textSize;
    private static int iconSize;
    private static int iconMargin;
    private static Drawable background;
    private static Paint paint;
    /**
     * Keyed by set equality; the stored set is also drawn by the instance, so it must not change
     * after the call.
     */
    private static Map<Set<GarbageType>, MarkerIconDrawable> instances;
    private static Map<GarbageType, Bitmap> bitmapCache;

    private Resources resources;
    private Set<GarbageType> garbageTypes;

    private com.google.android.gms.maps.model.BitmapDescriptor icon;

    public static MarkerIconDrawable getInstance(final Context context, final Set<GarbageType> garbageTypes) {
        if (instances == null) {
            instances = new HashMap<>();
            bitmapCache = new HashMap<>();
            // Values are truncated to whole pixels, and only the first context's resources are
            // read.
            iconMargin = (int) context.getResources().getDimension(R.dimen.afvalalert_marker_icon_margin);
            iconSize = (int) context.getResources().getDimension(R.dimen.afvalalert_marker_icon_size);
            markerWidth = (int) context.getResources().getDimension(R.dimen.afvalalert_marker_width);
            rowHeight = (int) context.getResources().getDimension(R.dimen.afvalalert_marker_row_height);
            textSize = context.getResources().getDimension(R.dimen.afvalalert_marker_text_size);

        }

        if (paint == null) {
            paint = new Paint(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
        }

        if (background == null) {
            background = context.getResources().getDrawable(R.drawable.background_marker);
        }

        MarkerIconDrawable instance = instances.get(garbageTypes);
        if (instance == null) {
            instance = new MarkerIconDrawable(context.getResources(), garbageTypes);
            instances.put(garbageTypes, instance);
        }

        return instance;
    }

    private MarkerIconDrawable(final Resources resources, final Set<GarbageType> garbageTypes) {
        this.garbageTypes = garbageTypes;
        this.resources = resources;

        // With three types, a row height of 40 and a margin of 4, the height is 124.
        setBounds(0, 0, markerWidth, rowHeight * garbageTypes.size() + iconMargin);
    }

    @Override
    public final void draw(Canvas canvas) {
        int width = getBounds().width();
        int height = getBounds().height();

        background.setBounds(0, 0, width, height);
        background.draw(canvas);

        Iterator<GarbageType> iterator = this.garbageTypes.iterator();

        for (int i = 0; iterator.hasNext(); i++) {
            // The vertical centre of row i; for row 1 with a height of 40 this is 60.
            int y = rowHeight * i + rowHeight / 2;
            GarbageType garbageType = iterator.next();
            Bitmap b = bitmapCache.get(garbageType);

            if (b == null) {
                Drawable drawable = this.resources.getDrawable(garbageType.imageId);
                drawable.setBounds(0, 0, iconSize, iconSize);

                b = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(b));

                bitmapCache.put(garbageType, b);
            }

            // The icon is vertically centred on its row, shifted down by half a margin.
            canvas.drawBitmap(b, iconMargin, y - iconSize / 2 + iconMargin / 2, null);

            String text = this.resources.getString(garbageType.titleId);
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);

            canvas.drawText(
                    text,
                    iconSize + iconMargin * 2,
                    y - rect.centerY() + iconMargin / 2,
                    paint
            );
        }
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    public final com.google.android.gms.maps.model.BitmapDescriptor getIcon() {
        // Drawn once per instance; the same descriptor is returned afterwards.
        if (this.icon == null) {
            Bitmap bitmap = Bitmap.createBitmap(getBounds().width(), getBounds().height(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(bitmap));
            this.icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);
        }

        return this.icon;
    }
}
