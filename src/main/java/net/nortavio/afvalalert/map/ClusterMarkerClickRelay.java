package net.nortavio.afvalalert.map;

/**
 * Reads the listener from the renderer when a click happens, so a listener set later still
 * applies.
 */
final class ClusterMarkerClickRelay
        implements com.google.android.gms.maps.c_2.d_2 {
    ClusterMarkerClickRelay(final ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final boolean d(com.google.android.gms.maps.model.c_2 marker) {
        // Returns false when no listener is set.
        return this.renderer.itemClickListener != null && this.renderer.itemClickListener.a((com.google.maps.android.a.b_2) this.renderer.markerCache.get(marker));
    }

    final ClusterRenderer renderer;
}
