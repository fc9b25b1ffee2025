/*
 * Gives report pages the shared report held by ReportingActivity and handles the fine location
 * permission. updateLocationView stores a permission view and map. If permission is held, it
 * enables the my-location layer and hides the view. Otherwise it shows the view and, unless a
 * rationale is due, requests permission with code 159. onRequestPermissionsResult applies the
 * answer to the stored view and map, so updateLocationView must run first. refreshReport and
 * getTempReport both go through the host activity: they do nothing or return null when detached.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;

import net.nortavio.simapp.modules.reporting.activities.ReportingActivity;
import net.nortavio.simapp.modules.reporting.model.TempReport;

public class LocationPermissionFragment extends Fragment {
    private View permissionView;
    private GoogleMap map;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the stored map and permission view when the activity is
        // recreated.
        setRetainInstance(true);
    }

    /**
     * Does nothing here; as a public non-final method it can be overridden.
     */
    public void onPageSelected() {
    }

    /**
     * The cast requires the host to be a ReportingActivity. Progress is updated before the summary
     * fragment redraws.
     */
    protected final void refreshReport() {
        if (getActivity() != null) {
            ReportingActivity activity = (ReportingActivity) getActivity();
            activity.updateProgress();
            activity.summaryFragment.updateViews();
        }
    }

    protected final TempReport getTempReport() {
        return getActivity() != null ? ((ReportingActivity) getActivity()).report : null;
    }

    protected final void updateLocationView(View view, GoogleMap googleMap) {
        this.permissionView = view;
        this.map = googleMap;
        // Any NullPointerException in these checks is caught and leaves the permission view
        // visible.
        try {
            // When the permission is granted, the permission view is hidden.
            if (ContextCompat.checkSelfPermission(getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                if (googleMap != null) {
                    googleMap.setMyLocationEnabled(true);
                    return;
                }
                return;
            }
            // When a rationale is due, the view is made visible without requesting permission.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            } else {
                // The answer arrives in onRequestPermissionsResult under the same request code,
                // 159.
                requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 159);
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException e) {
            StringBuilder stringBuilder = new StringBuilder("Exception: ");
            stringBuilder.append(e.getLocalizedMessage());
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean permissionGranted = false;
        switch (requestCode) {
            case 159:
                // Granted only if the first result is PERMISSION_GRANTED; an empty array, as from a
                // cancelled request, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = true;
                }
                // The map and view are those stored by the last updateLocationView call; either
                // may be null and is then skipped.
                if (permissionGranted) {
                    if (this.map != null) {
                        this.map.setMyLocationEnabled(true);
                    }
                    if (this.permissionView != null) {
                        this.permissionView.setVisibility(View.GONE);
                    }
                    return;
                } else if (this.permissionView != null) {
                    this.permissionView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    return;
                }
            // Any other request code is ignored.
            default:
                return;
        }
    }
}
