/*
 * Groups location items into map clusters off the UI thread, then installs them in the fragment's
 * cluster manager and frames the camera. doInBackground wraps every item in its own
 * LocationCluster, merges nearby ones through AfvalAlertFragment.mergeNearbyClusters, and builds
 * each cluster's icon. onPostExecute runs on the UI thread and replaces the manager's items and
 * fragment.markerItems. It frames either the current location plus the nearest position, or every
 * cluster when no location is known.
 */
package net.nortavio.afvalalert.fragment;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import net.nortavio.afvalalert.R;
import net.nortavio.afvalalert.api.LocationItem;
import net.nortavio.afvalalert.map.LocationCluster;
import net.nortavio.afvalalert.map.MarkerIconDrawable;

final class ClusterTask extends AsyncTask<LocationItem[], Void, Object> {

    final AfvalAlertFragment fragment;

    ClusterTask(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(LocationItem[]... items) {


        // Only the first array passed to execute() is read.
        int count = items[0].length;

        new StringBuilder("Cluster start with ").append(count).append(" items.");

        //cluster all the markers
        List<LocationCluster> clusters = new ArrayList<LocationCluster>();

        for (LocationItem item : items[0]) {
            clusters.add(new LocationCluster(item));
        }

        // Every item starts as its own cluster; mergeNearbyClusters decides the final grouping.
        clusters = AfvalAlertFragment.mergeNearbyClusters(fragment, (ArrayList) clusters);

        long startTime = System.currentTimeMillis();
        int clusteredItemCount = 0;
        for (LocationCluster cluster : clusters) {
            // Builds the icon for each cluster's set of garbage types here on the background
            // thread. The returned value is not kept.
            MarkerIconDrawable.getInstance(fragment.getActivity(), cluster.getGarbageTypes()).getIcon();
            clusteredItemCount += cluster.items.size();
        }

        new StringBuilder("built bitmaps in ").append(System.currentTimeMillis() - startTime).append(" millis.");

        new StringBuilder("cluster end with ").append(clusteredItemCount).append(" items.");

        return clusters;
    }

    @Override
    protected final void onPostExecute(Object result) {

        // The cast needs mergeNearbyClusters to return an ArrayList, since the list from
        // doInBackground is passed through unchanged.
        final ArrayList<LocationCluster> clusters = (ArrayList<LocationCluster>) result;
        new StringBuilder("Clustering done with ").append(clusters.size()).append(" clusters.");

        // Existing items are cleared first, so an empty result leaves the map without cluster
        // markers.
        fragment.clusterManager.clearItems();

        // markerItems is replaced even when empty, which keeps it matching what the cluster
        // manager holds.
        fragment.markerItems = clusters;

        //only add the markers if found
        if (clusters.size() != 0) {

            fragment.clusterManager.addItems(clusters);

            LatLngBounds.Builder builder = LatLngBounds.builder();

            if (fragment.currentLocation != null) {

                builder.include(new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude()));
                // This call comes only after markerItems holds the new clusters.
                AfvalAlertFragment.findNearestPosition(fragment);
                if (fragment.nearestPosition != null) {
                    builder.include(fragment.nearestPosition);
                }

            } else {
                // With no known location, the camera frames every cluster position instead.
                for (LocationCluster item : clusters) {
                    builder.include(item.position);
                }
            }

            fragment.map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(), fragment.getResources().getDimensionPixelSize(R.dimen.afvalalert_cluster_initial_padding)));

            // cluster() makes the manager recompute and draw the newly added items.
            fragment.clusterManager.cluster();

        }


    }

}
