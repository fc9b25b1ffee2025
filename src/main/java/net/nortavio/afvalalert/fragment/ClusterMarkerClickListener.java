/*
 * Replaces the fragment's detail markers with one flat icon marker per location item in the tapped
 * cluster item, then animates the camera to frame them all. Every previous marker in
 * fragment.markers is removed from the map before the list is refilled, so only the last tapped
 * cluster's items stay drawn. Items sharing a coordinate are nudged apart so no marker hides
 * another.
 */
package net.nortavio.afvalalert.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashSet;
import java.util.Set;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.LocationItem;
import net.nortavio.afvalalert.map.LocationCluster;

final class ClusterMarkerClickListener implements com.google.maps.android.clustering.ClusterManager.OnClusterItemClickListener {

    final AfvalAlertFragment fragment;

    ClusterMarkerClickListener(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClusterItemClick(com.google.maps.android.clustering.ClusterItem clusterItem) {
        LocationCluster cluster = (LocationCluster) clusterItem;
        return renderCluster(cluster);
    }

    /**
     * Precondition: cluster.items must be non-empty, because building LatLngBounds with no
     * included points fails.
     */
    private boolean renderCluster(LocationCluster cluster) {
        for (com.google.android.gms.maps.model.Marker marker : fragment.markers) {
            marker.remove();
        }
        fragment.markers.clear();

        LatLngBounds.Builder builder = LatLngBounds.builder();
        // check every item position and offset if it is already used by another marker
        Set<LatLng> usedPositions = new HashSet<LatLng>();

        int iconSize = fragment.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_marker_icon_size);

        for (LocationItem item : cluster.items) {
            // The loop moves the item itself through setPosition, so the shift persists in the
            // LocationItem. With three items at one point, the second moves one latitude step and
            // the third moves two, because its first step collides with the second.
            while (usedPositions.contains(item.getPosition())) {
                item.setPosition(new LatLng(item.getPosition().latitude + 0.000009000000318337698, item.longitude));
            }
            usedPositions.add(item.getPosition());

            builder.include(item.getPosition());

            // Each item's garbage-type drawable is rasterised into an iconSize by iconSize ARGB
            // bitmap, because map markers take bitmap icons rather than drawables.
            Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(fragment.getActivity(), item.getGarbageType().imageId);
            drawable.setBounds(0, 0, iconSize, iconSize);
            // mutate() gives this drawable its own state, so drawing it does not change other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            Bitmap bitmap = Bitmap.createBitmap(drawable.getBounds().width(), drawable.getBounds().height(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);

            com.google.android.gms.maps.model.BitmapDescriptor icon = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap);

            MarkerOptions markerOptions = new MarkerOptions();

            markerOptions.position(item.getPosition());
            markerOptions.flat(true);
            markerOptions.icon(icon);
            markerOptions = markerOptions.zIndex(0.0F);
            com.google.android.gms.maps.model.Marker marker = fragment.map.addMarker(markerOptions);
            fragment.markers.add(marker);
        }

        com.google.android.gms.maps.CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), fragment.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_click_padding));
        fragment.map.animateCamera(update);
        // Always consumes the click, so the cluster manager adds no default handling.
        return true;
    }
}
