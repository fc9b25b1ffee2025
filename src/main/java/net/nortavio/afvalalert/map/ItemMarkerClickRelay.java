package net.nortavio.afvalalert.map;

/**
 * Reads the listener from the renderer when a click happens, so a listener set later still
 * applies.
 */
final class ItemMarkerClickRelay
        implements com.google.android.gms.maps.c_2.d_2 {
    ItemMarkerClickRelay(final ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final boolean d(com.google.android.gms.maps.model.c_2 marker) {
        // Returns false when no listener is set.
        return this.renderer.clusterClickListener != null && this.renderer.clusterClickListener.a((com.google.maps.android.a.a_2) this.renderer.markerToCluster.get(marker));
    }

    final ClusterRenderer renderer;
}
