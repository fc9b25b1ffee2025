package net.nortavio.afvalalert.fragment;

import com.google.android.gms.maps.model.LatLngBounds;

import net.nortavio.afvalalert.AppResources;
import net.nortavio.afvalalert.map.LocationCluster;

final class ClusterClickListener implements com.google.maps.android.a.c_2.b_2<LocationCluster> {

    final AfvalAlertFragment fragment;

    ClusterClickListener(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only clusters with more than one item zoom to fit their items. A single item returns false,
     * leaving the click unconsumed.
     */
    @Override
    public final boolean a(com.google.maps.android.a.a_2<LocationCluster> cluster) {
        boolean consumed = false;
        if (cluster.c() > 1) {
            LatLngBounds.a_2 builder = LatLngBounds.a();
            for (LocationCluster item : cluster.b()) {
                builder.a(item.position);
            }
            fragment.map.b(com.google.android.gms.maps.b_2.a(builder.a(), fragment.f().getDimensionPixelSize(AppResources.dimen.afvalalert_cluster_click_padding)));
            consumed = true;
        }
        return consumed;
    }
}
