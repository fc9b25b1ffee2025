package net.nortavio.afvalalert.map;

import android.content.Context;

import com.google.android.gms.maps.model.CameraPosition;

/*
 * Cluster manager that renders the current clusters again when the camera
 * moves while the zoom level stays the same.
 */
public final class CameraAwareClusterManager<T extends com.google.maps.android.a.b_2> extends com.google.maps.android.a.c_2<T> {

    private com.google.maps.android.a.a.a_2<T> algorithm;
    private com.google.maps.android.a.b.a_2<T> renderer;
    private final com.google.android.gms.maps.c_2 map;
    private CameraPosition lastCameraPosition;

    public CameraAwareClusterManager(Context context, com.google.android.gms.maps.c_2 map) {
        super(context, map);
        this.map = map;
    }

    @Override
    public final void a(com.google.maps.android.a.a.a_2<T> algorithm) {
        super.a(algorithm);
        this.algorithm = algorithm;
    }

    @Override
    public final void a(com.google.maps.android.a.b.a_2<T> view) {
        super.a(view);
        this.renderer = view;
    }

    /**
     * Reclusters and renders only when the value passed as zoom is unchanged since the previous
     * call. The first call, and any change, only stores the new position and leaves the work to
     * super.
     */
    @Override
    public final void a(CameraPosition cameraPosition) {
        if (algorithm != null) {
            boolean callRenderer = true;
            CameraPosition cameraPositionNew = this.map.a();
            // Only field c is compared. Other camera changes still count as the same state.
            if (lastCameraPosition == null || lastCameraPosition.c != cameraPositionNew.c) {
                lastCameraPosition = this.map.a();
                callRenderer = false;
            }
            if (callRenderer) {
                renderer.a(algorithm.a(cameraPosition.c));
            }
        }
        // super runs after the optional render, on every call.
        super.a(cameraPosition);
    }
}
