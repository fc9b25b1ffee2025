/*
 * Clusters map items whose bounding boxes overlap at a given zoom. Each item is wrapped with its
 * projected point and kept both in a list and in a quadtree over the unit square, with one lock
 * guarding the two. getClusters scans items in insertion order. An item with no neighbours becomes
 * its own cluster; otherwise it and its neighbours form a DynamicCluster, and an item already
 * claimed moves only if it is closer to the new item. Subclasses decide the box size through
 * createBounds.
 */
package net.nortavio.afvalalert.map;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Groups markers in a cluster which fall within a distance bounds.
 */
public abstract class DistanceClusterAlgorithm<T extends com.google.maps.android.clustering.ClusterItem> implements com.google.maps.android.clustering.algo.Algorithm<T> {

    /**
     * Scale 1.0 projects every LatLng into the unit square, matching the quadtree's bounds.
     */
    private static final com.google.maps.android.projection.SphericalMercatorProjection grid = new com.google.maps.android.projection.SphericalMercatorProjection(1.0);
    /**
     * Gives getClusters a stable iteration order; the quadtree serves range searches.
     */
    private final Collection<WrappedItem<T>> items = new ArrayList();
    private final com.google.maps.android.quadtree.PointQuadTree<WrappedItem<T>> quadTree = new com.google.maps.android.quadtree.PointQuadTree<WrappedItem<T>>(0, 1, 0, 1);

    @Override
    public final void addItems(Collection<T> items) {
        for (T item : items) {
            WrappedItem<T> wrappedItem = new WrappedItem<T>(item);
            // Taken per item, so another thread may see part of a batch added.
            synchronized (quadTree) {
                this.items.add(wrappedItem);
                this.quadTree.add(wrappedItem);
            }
        }
    }

    @Override
    public final void addItem(T item) {
        addItems(Collections.singletonList(item));
    }

    @Override
    public final void removeItem(T item) {
        // Wrapped items use identity equality, so the wrapper holding this item is looked up.
        synchronized (quadTree) {
            for (WrappedItem<T> wrappedItem : this.items) {
                if (wrappedItem.item.equals(item)) {
                    this.items.remove(wrappedItem);
                    this.quadTree.remove(wrappedItem);
                    // Needed because removing from the list while iterating over it would make the
                    // loop fail on its next step; only the first matching wrapper is removed.
                    break;
                }
            }
        }
    }

    @Override
    public final void clearItems() {
        synchronized (quadTree) {
            items.clear();
            quadTree.clear();
        }
    }

    @Override
    public final Set<? extends com.google.maps.android.clustering.Cluster<T>> getClusters(double zoom) {
        // World fraction per unit of marker dimension; at zoom 10 this is 1/1024/512, about
        // 1.9e-6.
        double cellSize = 1d / Math.pow(2, zoom) / 512;
        // visited holds wrappers already placed, distances maps each placed wrapper to its squared
        // distance from the item that claimed it, and clusterOf maps it to its DynamicCluster.
        Set visited = new HashSet();
        Set clusters = new HashSet();
        Map distances = new HashMap();
        Map clusterOf = new HashMap();
        Set dupeFilter = new HashSet();
        synchronized (quadTree) {
            for (WrappedItem<T> item : items) {
                if (visited.contains(item)) {
                    continue;
                }
                com.google.maps.android.geometry.Bounds bounds = createBounds(item.point, cellSize, item.item);

                Collection<WrappedItem<T>> neighbours = quadTree.search(bounds);
                // The search always finds the item itself, so a size of 1 means it is alone and
                // its wrapper serves as a one-item cluster.
                if (neighbours.size() == 1) {
                    clusters.add(item);
                    visited.add(item);
                    distances.put(item, (double) 0);
                } else {
                    DynamicCluster cluster = new DynamicCluster();
                    clusters.add(cluster);

                    for (WrappedItem<T> neighbour : neighbours) {
                        Double d = (Double) distances.get(neighbour);
                        // Squared distance between the neighbour and the current item
                        double distance = (neighbour.point.x - item.point.x) * (neighbour.point.x - item.point.x)
                                + (neighbour.point.y - item.point.y) * (neighbour.point.y - item.point.y);
                        if (d != null) {
                            // A neighbour already claimed more closely stays where it is. For
                            // example, B claimed by A at 4 and found by C at 1 moves to C's
                            // cluster.
                            if (d < distance) {
                                continue;
                            } else {
                                DynamicCluster oldCluster = (DynamicCluster)clusterOf.get(neighbour);
                                // The old cluster's centre is recomputed only if it was already
                                // computed, because getPosition computes it lazily otherwise.
                                if(oldCluster.items.remove(neighbour.item) && oldCluster.hasCenter()) {
                                    oldCluster.computeCenter();
                                }
                            }
                        }

                        distances.put(neighbour, distance);
                        cluster.items.add(neighbour.item);
                        clusterOf.put(neighbour, cluster);
                    }

                    // Every neighbour is marked visited, including ones left in another cluster,
                    // so none of them starts its own search.
                    visited.addAll(neighbours);
                }
            }
        }

        return clusters;
    }

    @Override
    public final Collection<T> getItems() {
        // Copied under the lock so callers can iterate without holding it.
        List<T> items = new ArrayList<T>();
        synchronized (quadTree) {
            for (WrappedItem<T> wrappedItem : this.items) {
                items.add(wrappedItem.item);
            }
        }
        return items;
    }

    /**
     * Bounds around the item's point within which other items join its cluster.
     */
    protected abstract com.google.maps.android.geometry.Bounds createBounds(com.google.maps.android.geometry.Point point, double cellSize, T item);

    /**
     * A single item presented as a one-item cluster; its position and projected point are fixed
     * when it is wrapped, so later moves of the item are not seen.
     */
    private static final class WrappedItem<T extends com.google.maps.android.clustering.ClusterItem> implements com.google.maps.android.clustering.Cluster<T>, com.google.maps.android.quadtree.PointQuadTree.Item {
        final T item;
        private final LatLng position;
        final com.google.maps.android.geometry.Point point;
        private Set<T> mSingletonSet;

        private WrappedItem(T item) {
            this.item = item;
            this.position = item.getPosition();
            this.point = grid.toPoint(this.position);
            mSingletonSet = Collections.singleton(this.item);
        }

        @Override
        public final int getSize() {
            return 1;
        }

        @Override
        public final LatLng getPosition() {
            return this.position;
        }

        @Override
        public final Collection<T> getItems() {
            return this.mSingletonSet;
        }

        @Override
        public final com.google.maps.android.geometry.Point getPoint() {
            return point;
        }
    }
}
