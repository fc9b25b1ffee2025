package net.nortavio.afvalalert.map;

/**
 * Reads the listener from the renderer when a click happens, so a listener set later still
 * applies.
 */
final class ClusterInfoClickRelay
        implements com.google.android.gms.maps.c_2.c_3 {
    ClusterInfoClickRelay(final ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void c(com.google.android.gms.maps.model.c_2 marker) {
        // Does nothing further when no listener is set.
        if (this.renderer.clusterInfoWindowClickListener != null) {
            com.google.maps.android.a.c_2.e infoWindowClickListener = this.renderer.clusterInfoWindowClickListener;
            this.renderer.markerCache.get(marker);
        }
    }

    final ClusterRenderer renderer;
}
