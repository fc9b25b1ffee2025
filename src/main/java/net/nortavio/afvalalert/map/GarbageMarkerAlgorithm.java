/*
 * Sizes the clustering box for a marker from its on-screen dimensions, so markers whose drawn
 * boxes would overlap at the current zoom are grouped.
 */
package net.nortavio.afvalalert.map;

import android.content.Context;

import net.nortavio.afvalalert.R;

/**
 * Checks if pins intersect on the floating position of the map
 */
public final class GarbageMarkerAlgorithm<T extends LocationCluster> extends DistanceClusterAlgorithm<T> {

    private final float iconMargin;
    private float markerWidth;
    private float rowHeight;

    @Override
    protected final com.google.maps.android.geometry.Bounds createBounds(com.google.maps.android.geometry.Point point, double cellSize, T item) {
        // Bounds span from minus to plus this value, so the box is twice the marker width plus
        // margins, converted by cellSize into world units.
        double width = cellSize * (markerWidth + iconMargin * 2);
        // Height grows with the number of rows; three types with a row height of 40 and a margin
        // of 4 give cellSize × 128 on each side.
        double height = cellSize * (rowHeight * item.getGarbageTypes().size() + iconMargin * 2);

        return new com.google.maps.android.geometry.Bounds(
                point.x - width,
                point.x + width,
                point.y - height,
                point.y + height
        );
    }

    public GarbageMarkerAlgorithm(final Context context) {
        // Pixel values from getDimension, the same resources MarkerIconDrawable uses to size the
        // drawn marker.
        this.markerWidth = context.getResources().getDimension(R.dimen.afvalalert_marker_width);
        this.rowHeight = context.getResources().getDimension(R.dimen.afvalalert_marker_row_height);
        this.iconMargin = context.getResources().getDimension(R.dimen.afvalalert_marker_icon_margin);
    }
}
