package net.nortavio.simapp.modules.reporting.fragments;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

final class CameraChangeListener implements GoogleMap.OnCameraChangeListener {
    final ReportLocationFragment fragment;

    CameraChangeListener(ReportLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCameraChange(CameraPosition cameraPosition) {
        // The map calls this on camera changes; the fragment is given only the position's target.
        this.fragment.grabLocation(cameraPosition.target);
    }
}
