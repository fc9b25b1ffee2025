/*
 * Extends the clustering library's manager so that a camera move that keeps the zoom level makes
 * the renderer draw the algorithm's clusters again. The algorithm and renderer passed to the
 * setters are stored here as well as in the superclass, so onCameraChange can call them directly.
 * The only other state is the camera position recorded at the last zoom change.
 */
package net.nortavio.afvalalert.map;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;

/*
 * Cluster manager that renders the current clusters again when the camera
 * moves while the zoom level stays the same.
 */
public final class CameraAwareClusterManager<T extends com.google.maps.android.clustering.ClusterItem> extends com.google.maps.android.clustering.ClusterManager<T> {

    /**
     * Copies of what the superclass receives, set only through the overridden setters; while
     * algorithm is null, onCameraChange skips straight to the superclass.
     */
    private com.google.maps.android.clustering.algo.Algorithm<T> algorithm;
    private com.google.maps.android.clustering.view.ClusterRenderer<T> renderer;
    private final com.google.android.gms.maps.GoogleMap map;
    /**
     * Updated only on the first call or when the zoom level differs, so it holds the position from
     * the last zoom change, not the last move.
     */
    private CameraPosition lastCameraPosition;

    public CameraAwareClusterManager(Context context, com.google.android.gms.maps.GoogleMap map) {
        super(context, map);
        this.map = map;
    }

    @Override
    public final void setAlgorithm(com.google.maps.android.clustering.algo.Algorithm<T> algorithm) {
        super.setAlgorithm(algorithm);
        this.algorithm = algorithm;
    }

    @Override
    public final void setRenderer(com.google.maps.android.clustering.view.ClusterRenderer<T> view) {
        super.setRenderer(view);
        this.renderer = view;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        if (algorithm != null) {
            boolean callRenderer = true;
            // The zoom is read from the map itself rather than from the argument; the argument's
            // zoom is used later to fetch clusters.
            CameraPosition cameraPositionNew = this.map.getCameraPosition();
            // Only field zoom is compared. Other camera changes still count as the same state.
            if (lastCameraPosition == null || lastCameraPosition.zoom != cameraPositionNew.zoom) {
                lastCameraPosition = this.map.getCameraPosition();
                // On the first call or a zoom change, no extra render happens here and only the
                // superclass call below runs.
                callRenderer = false;
            }
            if (callRenderer) {
                // A pan or tilt at the same zoom, for example zoom 12 to zoom 12, sends the
                // clusters for that zoom to the renderer.
                renderer.onClustersChanged(algorithm.getClusters(cameraPosition.zoom));
            }
        }
        // Runs on every camera change, after any extra render, so the superclass behaviour is
        // kept.
        super.onCameraChange(cameraPosition);
    }
}
