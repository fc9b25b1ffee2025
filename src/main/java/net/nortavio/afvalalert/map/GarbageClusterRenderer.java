/*
 * Turns clusters into map markers. A single LocationCluster gets its cached per-type marker icon
 * at z-index 1, above cluster icons at 0.5. A group gets a ClusterIconDrawable for the union of
 * its members' garbage types, labelled with a bucketed count. Labelled icons are cached per
 * drawable and label.
 */
package net.nortavio.afvalalert.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.nortavio.afvalalert.api.GarbageType;

public final class GarbageClusterRenderer extends DefaultClusterRenderer {

    private Context context;

    public GarbageClusterRenderer(final Context context, final com.google.android.gms.maps.GoogleMap map, final com.google.maps.android.clustering.ClusterManager manager) {
        super(context, map, manager);

        this.context = context;
    }

    @Override
    protected final boolean shouldRenderAsCluster(com.google.maps.android.clustering.Cluster cluster) {
        // One-item wrappers have size 1, so they always render as plain items.
        return cluster.getSize() > 1;
    }

    @Override
    protected final void onBeforeClusterItemRendered(com.google.maps.android.clustering.ClusterItem item, MarkerOptions markerOptions) {
        // The cast means the manager must hold LocationCluster items.
        Set<GarbageType> garbageTypes = ((LocationCluster)item).getGarbageTypes();
        markerOptions.icon(MarkerIconDrawable.getInstance(this.context, garbageTypes).getIcon());
        markerOptions.zIndex(1.0f);
    }

    @Override
    protected final void onBeforeClusterRendered(com.google.maps.android.clustering.Cluster cluster, MarkerOptions markerOptions) {
        // A fresh set per call is fine because instances are looked up by equality.
        Set<GarbageType> garbageTypes = new HashSet<>();
        for(LocationCluster item : (Collection<LocationCluster>) cluster.getItems()) {
            garbageTypes.addAll(item.getGarbageTypes());
        }

        ClusterIconDrawable drawable = ClusterIconDrawable.getInstance(this.context, garbageTypes);
        String value;
        int itemCount = cluster.getSize();

        // Bucketing caps the labels at "2x" to "49x", "50+" and "100+", which bounds iconCache.
        if (itemCount >= 100) {
            value = "100+";
        } else if (itemCount >= 50) {
            value = "50+";
        } else {
            value = itemCount + "x";
        }

        com.google.android.gms.maps.model.BitmapDescriptor icon = drawable.iconCache.get(value);
        if (icon == null) {
            if(drawable.bitmap == null) {
                // The unlabelled image is drawn once per drawable and reused for every label.
                drawable.bitmap = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
                drawable.draw(new Canvas(drawable.bitmap));
            }

            // Make a copy of the base cluster image, add a label and use it for this cluster
            Bitmap base = drawable.bitmap.copy(drawable.bitmap.getConfig(), true);
            Canvas canvas = new Canvas(base);

            Rect rect = new Rect();
            drawable.paint.getTextBounds(value, 0, value.length(), rect);

            canvas.drawText(
                    value,
                    drawable.getBounds().width() / 2 - rect.centerX(),
                    drawable.getBounds().height() / 2 - rect.centerY(),
                    drawable.paint
            );

            icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(base);
            drawable.iconCache.put(value, icon);
        }

        markerOptions.icon(icon);
        markerOptions.zIndex(0.5f);
    }
}
