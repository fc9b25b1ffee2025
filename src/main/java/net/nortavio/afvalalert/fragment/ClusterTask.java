package net.nortavio.afvalalert.fragment;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

import net.nortavio.afvalalert.AppResources;
import net.nortavio.afvalalert.api.LocationItem;
import net.nortavio.afvalalert.map.LocationCluster;
import net.nortavio.afvalalert.map.MarkerIconDrawable;

/**
 * Clusters items off the main thread, then replaces the cluster manager's items and frames the
 * camera on the main thread.
 */
final class ClusterTask extends AsyncTask<LocationItem[], Void, Object> {

    final AfvalAlertFragment fragment;

    ClusterTask(AfvalAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected final Object doInBackground(LocationItem[]... items) {


        // Only the first varargs array is read, so execute must be passed exactly one array.
        int count = items[0].length;

        new StringBuilder("Cluster start with ").append(count).append(" items.");

        //cluster all the markers
        List<LocationCluster> clusters = new ArrayList<LocationCluster>();

        for (LocationItem item : items[0]) {
            clusters.add(new LocationCluster(item));
        }

        // Every item starts as its own cluster; reclusterItems decides the final grouping.
        clusters = fragment.reclusterItems(clusters);

        long startTime = System.currentTimeMillis();
        int count2 = 0;
        for (LocationCluster cluster : clusters) {
            // Each cluster's icon is built here, on the background thread, and the returned value
            // is discarded.
            MarkerIconDrawable.getInstance(fragment.e(), cluster.getGarbageTypes()).getIcon();
            count2 += cluster.items.size();
        }

        new StringBuilder("built bitmaps in ").append(System.currentTimeMillis() - startTime).append(" millis.");

        new StringBuilder("cluster end with ").append(count2).append(" items.");

        return clusters;
    }

    @Override
    protected final void onPostExecute(Object result) {

        final ArrayList<LocationCluster> clusters = (ArrayList<LocationCluster>) result;
        new StringBuilder("Clustering done with ").append(clusters.size()).append(" clusters.");

        com.google.maps.android.a.c_2 manager = fragment.clusterManager;
        // Old items are cleared under the manager's write lock even when the new list is empty, so
        // an empty result leaves the map without clusters.
        manager.e.writeLock().lock();
        try {
            manager.d.a();
        } finally {
            manager.e.writeLock().unlock();
        }

        // Once markerItems is non-null, LocationChangeListener also frames the camera on later
        // location fixes.
        fragment.markerItems = clusters;

        //only add the markers if found
        if (clusters.size() != 0) {

            com.google.maps.android.a.c_2 addManager = fragment.clusterManager;
            addManager.e.writeLock().lock();
            try {
                addManager.d.a(clusters);
            } finally {
                addManager.e.writeLock().unlock();
            }

            LatLngBounds.a_2 builder = LatLngBounds.a();

            // With a known location the camera frames the user and the nearest position, not all
            // clusters.
            if (fragment.currentLocation != null) {

                builder.a(new LatLng(fragment.currentLocation.getLatitude(), fragment.currentLocation.getLongitude()));
                fragment.updateNearest();
                if (fragment.nearestPosition != null) {
                    builder.a(fragment.nearestPosition);
                }

            } else {
                for (LocationCluster item : clusters) {
                    builder.a(item.position);
                }
            }

            fragment.map.b(com.google.android.gms.maps.b_2.a(builder.a(), fragment.f().getDimensionPixelSize(AppResources.dimen.afvalalert_cluster_initial_padding)));

            fragment.clusterManager.a();

        }


    }

}
