/*
 * Shows a Google map in a reporting step and turns a map position into a Dutch address stored in
 * the shared TempReport. onActivityCreated puts a SupportMapFragment into the child container.
 * onResume then fetches its map once and places the camera either on the report's stored location
 * or on a fixed box. The first device location fix or zoomToHolland calls grabLocation, which
 * replaces any running LocationGrabber. The grabber geocodes off the UI thread, then writes the
 * address, or a null address, into the report and sets the preview text.
 * LocationChangeFragmentDialog reaches the same report and map through ReportingActivity for
 * manual address entry.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.List;

import net.nortavio.simapp.modules.reporting.activities.ReportingActivity;
import net.nortavio.simapp.modules.reporting.model.TempReport;
import net.nortavio.simapp.tools.DialogUtil;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportLocationFragment extends LocationPermissionFragment implements com.google.android.gms.maps.GoogleMap.OnMyLocationChangeListener {

    @Bind(R.id.location_maps_btn_holland)
    View            hollandBtn;
    @Bind(R.id.location_maps_btn_permissions)
    View            permissionsBtn;
    @Bind(R.id.location_btn_address)
    View            editLocationBtn;
    @Bind(R.id.location_address)
    TextView        locationPreview;

    /**
     * Child fragment found or created in onActivityCreated; onResume reads its map, so it must be
     * set by then.
     */
    private SupportMapFragment  mapFragment;
    /**
     * Null until onResume gets a ready map, and reset in onDestroyView; code that uses it checks
     * for null first.
     */
    private com.google.android.gms.maps.GoogleMap map;

    /**
     * Set on the first location fix so that only that fix moves the camera; it is saved and
     * restored so recreation does not move it again.
     */
    private boolean locationFound;

    /**
     * The latest geocoding task; kept so the next grabLocation can cancel it.
     */
    LocationGrabber grabber;
    Geocoder        geocoder;

    public ReportLocationFragment() {
    }

    /**
     * Creates a new instance of this fragment with an empty arguments bundle.
     *
     * @return A new instance of fragment ReportLocationFragment.
     */
    public static ReportLocationFragment newInstance() {
        ReportLocationFragment fragment = new ReportLocationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting_location, container, false);
        ButterKnife.bind(this, view);

        // Restores the first-fix flag written under the same key in onSaveInstanceState.
        if (savedInstanceState != null) {
            this.locationFound = savedInstanceState.getBoolean("myLocationIsFound");
        }


        // Created per view so the grabber's background geocode uses the current activity's
        // context.
        this.geocoder = new Geocoder(getActivity());

        permissionsBtn.setOnClickListener(new LocationDialogClickListener(this));
        hollandBtn.setOnClickListener(new LocationRetryClickListener(this));
        editLocationBtn.setOnClickListener(new LocationChangeClickListener(this));

        // With no report, text is "" and the preview reads "loading"; a report with a location but
        // empty text shows "unknown"; any non-empty text is shown as is.
        String text = (getTempReport() == null) ? "" : getTempReport().getLocationText();
        if (text.length() > 0) {
            locationPreview.setText(text);
        } else if (getTempReport() != null && getTempReport().hasLocation()) {
            locationPreview.setText(R.string.report_location_loading_unknown);
        } else {
            locationPreview.setText(R.string.report_location_loading);
        }

        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("myLocationIsFound", this.locationFound);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        android.support.v4.app.FragmentManager fragmentManager = getChildFragmentManager();
        // After recreation the child manager already holds the map fragment, so a new one is only
        // added when none is found.
        mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.location_maps_container);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fragmentManager.beginTransaction().replace(R.id.location_maps_container, mapFragment).commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The map is fetched once per view; if getMap returns null because the map is not ready,
        // the next onResume tries again.
        if (map == null) {
            map = mapFragment.getMap();

            if (map != null) {
                map.setMapType(com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL);
                map.setOnMyLocationChangeListener(this);
                map.getUiSettings().setZoomControlsEnabled(true);
                map.getUiSettings().setMyLocationButtonEnabled(true);
                map.getUiSettings().setCompassEnabled(true);
                map.getUiSettings().setMapToolbarEnabled(false);
                map.setOnCameraChangeListener(new CameraChangeListener(this));


                // The report's getAccuracy value is passed as the zoom level for its stored
                // position; without a stored location the camera jumps, unanimated, to the fixed
                // box.
                if (getTempReport() != null && getTempReport().hasLocation()) {
                    com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom
                                  (getTempReport().getLatLng(), getTempReport().getAccuracy());
                    map.animateCamera(cameraUpdate);
                } else {
                    zoomToHolland(false);
                }
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The map goes with the view, so onResume sets up the new map fragment's map.
        map = null;
        try {
            // Clears the support Fragment's private mChildFragmentManager by reflection. Any failure is
            // rethrown unchecked, so it surfaces as a crash instead of being skipped.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final void onPageSelected() {
        super.onPageSelected();
        // Refreshes the permission view each time this page becomes visible, with the map as it
        // currently stands.
        updateLocationView(permissionsBtn, map);
    }

    /**
     * An AsyncTask can execute only once, so every request gets a fresh grabber, and cancelling
     * the previous one keeps a slower, older result from overwriting the preview.
     */
    final void grabLocation(final LatLng location) {
        if (grabber != null) {
            grabber.cancel(true);
        }
        grabber = new LocationGrabber(location);
        grabber.execute();
    }

    /**
     * Frames a fixed box and geocodes the camera's new centre. Nothing happens until onResume has
     * a map.
     */
    final void zoomToHolland(boolean animate) {
        if (map != null) {
            LatLngBounds.Builder builder = LatLngBounds.builder();
            // Corners of the box: 53.744921 N, 2.971802 E and 50.644816 N, 7.393799 E.
            builder.include(new LatLng(53.7449210,2.971802));
            builder.include(new LatLng(50.644816,7.393799));

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            int width = displayMetrics.widthPixels; // Gets the pixel width of the screen
            int height = displayMetrics.heightPixels;

            // Passing the screen size in pixels with zero padding lets the bounds update be built
            // before the map view has its own size.
            com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(builder.build(),width, height, 0);

            if (animate) {
                map.animateCamera(cameraUpdate);
            } else {
                map.moveCamera(cameraUpdate);
            }

            // With moveCamera the camera is already on the box, so its centre is what gets
            // geocoded.
            grabLocation(map.getCameraPosition().target);
        }
    }


    @Override
    public final void onMyLocationChange(Location location) {
        // Only the first fix is used: it is geocoded and the camera zooms to level 15 there; later
        // fixes are ignored while locationFound stays true.
        if (locationFound == false) {
            locationFound = true;
            grabLocation(new LatLng(location.getLatitude(), location.getLongitude()));

            com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15);
            map.animateCamera(cameraUpdate);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // returning from the app settings screen
        if (requestCode == 151) {
            updateLocationView(permissionsBtn, map);
        }
    }

    /**
     * Reverse-geocodes one position in the background and applies the result to the report and
     * preview on the UI thread.
     */
    final class LocationGrabber extends AsyncTask {

        LatLng position;
        float zoom;
        final ReportLocationFragment fragment = ReportLocationFragment.this;


        @Override
        protected final void onPreExecute() {
            super.onPreExecute();

            Handler handler = new Handler();
            // Posts LoadingTextRunnable with this task to the UI thread's handler, to run after
            // 500 ms.
            handler.postDelayed(new LoadingTextRunnable(this), 500);
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return geocode();
        }

        @Override
        protected final void onPostExecute(Object o) {
            // The result is a list from geocode, or null when the lookup failed.
            List<Address> addresses = (List<Address>)o;
            super.onPostExecute(addresses);

            // A task replaced by a newer grabLocation leaves the report and preview alone.
            if (!isCancelled()) {
                // Cases: a null or empty result shows "unknown"; a first address with country code
                // "NL" is stored with its position and zoom; any other country shows the "outside"
                // text and stores the position without an address.
                if (addresses != null && addresses.size() != 0) {
                    Address address = addresses.get(0);

                    TempReport report = getTempReport();
                    if (report != null) {
                        if ("NL".equals(address.getCountryCode())) {
                            report.updateLocation(position, zoom, address);

                            String text = report.getLocationText();
                            // Empty location text after an "NL" address is treated as unknown, so
                            // the report is only refreshed when there is text to show.
                            if (text.length() > 0) {
                                locationPreview.setText(text);
                                ReportLocationFragment.this.refreshReport();
                            } else {
                                showUnknownLocation();
                            }
                        } else {
                            locationPreview.setText(R.string.report_location_loading_outside);
                            report.updateLocation(position, zoom, null);
                        }
                    } else {
                        showUnknownLocation();
                    }
                } else {
                    showUnknownLocation();
                }
                this.cancel(true);
            }
        }

        public LocationGrabber(LatLng pos) {
            position = pos;
            // Zoom is captured when the task is built, so it matches the position passed in; it is
            // 2.0 when no map exists yet.
            zoom = ReportLocationFragment.this.map == null ? 2.0f : ReportLocationFragment.this.map.getCameraPosition().zoom;
        }

        private List<Address> geocode() {
            LatLng pos = position;

            try {
                // Asks for at most one address; an IOException is logged and yields null, which
                // onPostExecute shows as an unknown location.
                return geocoder.getFromLocation(pos.latitude, pos.longitude, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Keeps the position and zoom in the report but stores no address.
         */
        private void showUnknownLocation() {
            ReportLocationFragment.this.locationPreview.setText(R.string.report_location_loading_unknown);
            if (getTempReport() != null) {
                getTempReport().updateLocation(position, zoom, null);
            }
        }

    }

    /**
     * Dialog offering the app-settings screen, with a cancel option; the choice is handled by
     * AppSettingsDialogCallback.
     */
    public static final class PermissionsDialog
            extends android.support.v4.app.DialogFragment
    {

        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            return DialogUtil.buildDialog(getActivity(),
                    R.string.report_location_permissions_dialog_title,
                    R.string.report_location_permissions_dialog_message,
                    R.string.report_location_dialog_button_settings,
                    R.string.report_location_dialog_button_cancel,
                    new AppSettingsDialogCallback(this));

        }
    }

    /**
     * Dialog for typing a city, street and house number by hand; the entry is handed to
     * GeocodeDialogCallback.
     */
    public static class LocationChangeFragmentDialog
            extends android.support.v4.app.DialogFragment
    {
        @Bind(R.id.location_city_label)
        TextView cityLabel;

        @Bind(R.id.location_street_label)
        TextView streetLabel;

        @Bind(R.id.location_number_label)
        TextView numberLabel;

        @Bind(R.id.location_city)
        EditText city;

        @Bind(R.id.location_street)
        EditText street;

        @Bind(R.id.location_number)
        EditText number;

        /**
         * Created in onCreateDialog with the "no result" message, for use after a failed lookup.
         */
        Toast toast;

        /**
         * Map of the location fragment's child map fragment; stays null when either of them is
         * missing.
         */
        com.google.android.gms.maps.GoogleMap map = null;


        @Override
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            View dialog = getActivity().getLayoutInflater().inflate(R.layout.dialog_report_location, null);
            ButterKnife.bind(this, dialog);
            // The hosting activity must be a ReportingActivity, because the report and the
            // location fragment are read from it.
            ReportingActivity activity = (ReportingActivity) getActivity();
            TempReport report = activity.report;
            // Prefills only on first creation, so text restored after recreation is not
            // overwritten; each cursor is placed at the end of its text.
            if (savedInstanceState == null && report != null) {
                city.setText(report.getCity());
                city.setSelection(report.getCity().length());
                street.setText(report.getStreet());
                street.setSelection(report.getStreet().length());
                number.setText(report.getStreetNumber());
                number.setSelection(report.getStreetNumber().length());
            }
            city.setOnFocusChangeListener(new CityFocusListener(this));
            street.setOnFocusChangeListener(new StreetFocusListener(this));
            number.setOnFocusChangeListener(new NumberFocusListener(this));

            // TOAST
            if (getActivity() != null) {
                toast = Toast.makeText(getActivity(), R.string.report_location_dialog_message_no_result, Toast.LENGTH_SHORT);

                ReportLocationFragment locationFragment = activity.locationFragment;
                if (locationFragment != null) {
                    // Looks up the map fragment in the location fragment's own child manager, the
                    // same container onActivityCreated fills.
                    SupportMapFragment frag = ((SupportMapFragment) locationFragment.getChildFragmentManager().findFragmentById(R.id.location_maps_container));
                    if (frag != null) {
                        map = frag.getMap();
                    }
                }
            }

            // Builds the dialog around the inflated view, with edit and cancel buttons; the
            // confirmation goes to GeocodeDialogCallback.
            return DialogUtil.buildDialog(getActivity(), 0, R.string.report_location_dialog_title, 0, dialog,
                    R.string.report_location_dialog_button_edit,
                    R.string.report_location_dialog_button_cancel,
                    new GeocodeDialogCallback(this));
        }
    }
}
