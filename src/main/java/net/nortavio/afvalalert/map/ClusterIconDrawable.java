/*
 * Draws the round icon for a map cluster: a background with one bitmap per garbage type placed
 * evenly around a circle. Instances are cached per set of garbage types, and the first call loads
 * the shared dimensions. GarbageClusterRenderer rasterises an instance into the package-visible
 * bitmap once, then reads the static paint to draw the count label onto copies. It also stores the
 * finished descriptors in iconCache under their label text.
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
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.GarbageType;

public final class ClusterIconDrawable
        extends Drawable {
    /**
     * Shared with GarbageClusterRenderer, which draws the count labels with it.
     */
    static Paint paint;
    private static int iconSize;
    private static int centerOffset;
    private static int rowHeight;
    private static float textSize;
    private static int borderWidth;
    private static Drawable background;
    /**
     * Type bitmaps rendered at iconSize, shared by all instances, so each type's drawable is
     * rasterised only once.
     */
    private static Map<GarbageType, Bitmap> bitmapCache;
    /**
     * Keyed by the caller's set by equality; the stored set is also the one the instance draws, so
     * it must not change after the call.
     */
    private static Map<Set<GarbageType>, ClusterIconDrawable> instances;
    /**
     * Filled lazily by GarbageClusterRenderer with this drawable's unlabelled rendering.
     */
    Bitmap bitmap;
    private Resources resources;
    private Set<GarbageType> garbageTypes;
    /**
     * Finished cluster icons keyed by label text, such as "7x" or "50+".
     */
    Map<String, com.google.android.gms.maps.model.BitmapDescriptor> iconCache;

    public static ClusterIconDrawable getInstance(final Context context, final Set<GarbageType> garbageTypes) {
        // Dimensions come from the first context's resources only, and later contexts reuse them.
        if (instances == null) {
            instances = new HashMap<>();
            bitmapCache = new HashMap<>();
            centerOffset = context.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_marker_center_offset);
            iconSize = context.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_marker_icon_size);
            rowHeight = context.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_marker_row_height);
            // Read before the paint is built, because the paint's text size copies this value.
            textSize = context.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_marker_text_size);
            borderWidth = context.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_marker_border_width);
        }
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(textSize);
            paint.setAntiAlias(true);
        }
        if (background == null) {
            background = context.getResources().getDrawable(R.drawable.background_cluster);
        }

        ClusterIconDrawable instance = instances.get(garbageTypes);
        if (instance == null) {
            instance = new ClusterIconDrawable(context.getResources(), garbageTypes);
            instances.put(garbageTypes, instance);
        }

        return instance;
    }

    private ClusterIconDrawable(final Resources resources, final Set<GarbageType> garbageTypes) {
        this.garbageTypes = garbageTypes;
        this.resources = resources;

        // The icon is a square with rowHeight as its side.
        setBounds(0, 0, rowHeight, rowHeight);

        iconCache = new HashMap<>();
    }

    @Override
    public final void draw(Canvas canvas) {
        final int width = getBounds().width();
        final int height = getBounds().height();

        // The background is inset by half an icon on each side, so icons centred on its edge still
        // fit inside the bounds.
        background.setBounds(iconSize / 2, iconSize / 2, width - iconSize / 2, height - iconSize / 2);
        background.draw(canvas);

        // Integer division happens before the float conversion, so an odd width loses half a
        // pixel.
        final float x = width / 2;
        final float y = height / 2;

        final Iterator<GarbageType> iterator = this.garbageTypes.iterator();
        double offset = 0;

        // With no types this is infinity, but the loop never runs and only the background is
        // drawn.
        final double angle = 2 * Math.PI / this.garbageTypes.size();

        // Make sure we can have top an bottom aligned items
        if (this.garbageTypes.size() == 2 || this.garbageTypes.size() == 4) {
            // Four types get offset π/4, giving two icons on the upper diagonals and two on the
            // lower. Two types get π/2, which puts the pair side by side at mid height.
            offset = angle / 2;
        }

        // The loop counts to the set size and calls next once per pass, so every element is
        // visited once in the set's iteration order.
        for (int i = 0; i < this.garbageTypes.size(); i++) {
            GarbageType garbageType = iterator.next();
            Bitmap b = bitmapCache.get(garbageType);
            if (b == null) {
                Drawable drawable = this.resources.getDrawable(garbageType.imageId);
                drawable.setBounds(0, 0, iconSize, iconSize);

                b = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(b));

                bitmapCache.put(garbageType, b);
            }

            // Index 0 with no offset has sin 0 and cos 1, so it sits bottom centre, because canvas
            // y grows downward. The radius leaves room for half an icon and half the border.
            // Subtracting half an icon turns the centre into the top-left corner.
            final float tx = (float) (x + Math.sin(angle * i + offset) * (x - iconSize / 2 - borderWidth / 2) - iconSize / 2);
            final float ty = (float) (y + Math.cos(angle * i + offset) * (y - iconSize / 2 - borderWidth / 2) - iconSize / 2);

            canvas.drawBitmap(b, tx, ty, null);
        }
    }

    /**
     * Alpha and colour filters are ignored, and the opacity is reported as unknown.
     */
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
}
