package net.nortavio.afvalalert.map;

/**
 * Reads the listener from the renderer when a click happens, so a listener set later still
 * applies.
 */
final class ItemInfoClickRelay
        implements com.google.android.gms.maps.c_2.c_3 {
    ItemInfoClickRelay(final ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void c(com.google.android.gms.maps.model.c_2 marker) {
        // Does nothing further when no listener is set.
        if (this.renderer.itemInfoWindowClickListener != null) {
            com.google.maps.android.a.c_2.c_3 infoWindowClickListener = this.renderer.itemInfoWindowClickListener;
            this.renderer.markerToCluster.get(marker);
        }
    }

    final ClusterRenderer renderer;
}
