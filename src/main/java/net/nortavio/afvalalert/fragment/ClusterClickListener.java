/*
 * Zooms the map to fit a tapped cluster that holds more than one marker. The bounds cover every
 * member's position and get the configured padding. Returning true consumes the click.
 */
package net.nortavio.afvalalert.fragment;

import com.google.android.gms.maps.model.LatLngBounds;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.map.LocationCluster;

final class ClusterClickListener implements com.google.maps.android.clustering.ClusterManager.OnClusterClickListener<LocationCluster> {

    final AfvalAlertFragment fragment;

    ClusterClickListener(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClusterClick(com.google.maps.android.clustering.Cluster<LocationCluster> cluster) {
        boolean consumed = false;
        // A one-item cluster returns false, so the cluster manager's default click handling still
        // runs.
        if (cluster.getSize() > 1) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (LocationCluster item : cluster.getItems()) {
                builder.include(item.position);
            }
            fragment.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), fragment.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_click_padding)));
            consumed = true;
        }
        return consumed;
    }
}
