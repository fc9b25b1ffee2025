/*
 * Shows one report taken from the hosting activity's intent: its title, date, photo, a fixed map
 * of its location, its comment updates and its message. onCreate retains the instance,
 * onCreateView binds the views, and onViewCreated fills in the text, photo and updates.
 * onActivityCreated makes sure a child SupportMapFragment sits in the location box. onResume takes
 * that fragment's map, locks its gestures, handles the location permission and centres the camera.
 * onRequestPermissionsResult reads the same map field to turn on the my-location layer, and
 * onDetach clears the child fragment manager through reflection.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import net.nortavio.simapp.model.recieve.Report;
import net.nortavio.simapp.model.recieve.ReportComment;
import net.nortavio.simapp.model.recieve.ReportLatLng;
import net.nortavio.simapp.modules.reporting.activities.ReportDetailActivity;
import net.nortavio.simapp.tools.ImageUrls;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportDetailFragment extends Fragment {

    @Bind(R.id.report_detail_title)
    TextView title;

    @Bind(R.id.report_detail_date)
    TextView date;

    @Bind(R.id.report_detail_photo)
    ImageView image;

    @Bind(R.id.report_detail_photo_empty)
    View photoEmpty;

    @Bind(R.id.report_detail_location_empty)
    View locationEmpty;

    @Bind(R.id.report_detail_update_layout)
    LinearLayout reportUpdateLayout;

    @Bind(R.id.report_detail_no_updates)
    View updatesEmpty;

    @Bind(R.id.report_detail_description)
    TextView description;

    /**
     * Found or created in onActivityCreated, which runs before onResume reads it.
     */
    private SupportMapFragment mapFragment;
    /**
     * Stays null until onResume obtains a map. Each resume retries while it is null, and the whole
     * map setup runs only once it has a value.
     */
    private GoogleMap map;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance, including mapFragment and map, survives activity recreation, while the
        // views are rebound in each onCreateView.
        setRetainInstance(true);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final FragmentManager fm = getChildFragmentManager();
        // Reuses a map fragment the child manager already holds, for example one restored after
        // recreation, so a second one is not placed over it.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.report_detail_location_box);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.report_detail_location_box, mapFragment).commit();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (map == null) {
            // getMap returns null while the map is not ready. The check below then leaves all
            // setup, including the camera and the location placeholder, to a later resume.
            map = mapFragment.getMap();
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // With gestures and controls switched off, the map stays a fixed preview of the
                // report's spot.
                map.getUiSettings().setScrollGesturesEnabled(false);
                map.getUiSettings().setZoomGesturesEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);


                try {
                    // Without fine location permission, a request is made with code 3352, which
                    // onRequestPermissionsResult handles.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                       if (map != null) {
                           map.setMyLocationEnabled(true);
                       }
                    } else {
                        // The permission is requested only when no rationale is due. Otherwise
                        // nothing is asked and the my-location layer stays off.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 3352);
                        }
                    }
                } catch (NullPointerException e) {
                    StringBuilder builder = new StringBuilder("Exception: ");
                    builder.append(e.getLocalizedMessage());
                }

                // Reads the same parcelable extra as onViewCreated does.
                Report report = getActivity().getIntent().getParcelableExtra(ReportDetailActivity.EXTRA_REPORT);
                if (report != null) {
                    ReportLatLng reportLoc = report.getLocation();
                    // A zero in either coordinate counts as no location. For example, lat 52.5
                    // with lon 0 leaves the camera where it is and shows the empty-location view.
                    if (reportLoc.lat != 0 && reportLoc.lon != 0) {

                        final ReportLatLng location = report.getLocation();
                        final LatLng reportLatLng = new LatLng(location.lat, location.lon);

                        // Zoom level 15 frames the point at street level.
                        final CameraUpdate zoomUpdate = CameraUpdateFactory.newLatLngZoom(reportLatLng, 15f);
                        map.moveCamera(zoomUpdate);
                        // The null checks cover the case where the bound view is not set, and the
                        // visibility call is then skipped.
                        if (locationEmpty != null) locationEmpty.setVisibility(View.GONE);
                    } else if (locationEmpty != null) {
                        locationEmpty.setVisibility(View.VISIBLE);
                    }
                } else if (locationEmpty != null) {
                    locationEmpty.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public final void onDetach() {
        super.onDetach();

        // Reset Fragment's internal field mChildFragmentManager by reflection
        try {
            // Depends on the support Fragment class declaring a field with exactly this name; if
            // it is absent, getDeclaredField throws and the catch rethrows it unchecked. Once the
            // field is nulled, getChildFragmentManager creates a new manager on next use, instead
            // of this retained instance reusing the one from its previous attachment.
            Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
            field.setAccessible(true);
            field.set(this, null);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reportdetail, container, false);
        // Binding here, before onViewCreated runs, lets that method use the bound fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Report report = getActivity().getIntent().getParcelableExtra(ReportDetailActivity.EXTRA_REPORT);
        if (report != null) {
            title.setText(report.getDisplayTitle(getActivity()));
            date.setText(report.formatCreated(getResources().getConfiguration().locale));

            // Hidden first; only the branches below that find no image make it visible again.
            photoEmpty.setVisibility(View.GONE);

            // A non-empty getImage() takes priority and is loaded as a server URL sized to the
            // ImageView's current width, with a placeholder drawable. Only when that string is
            // empty is the local imageUri used, and only if hasImage() is true. With neither, the
            // empty-photo view is shown.
            if (report.hasImage() || report.getImage().length() != 0) {
                if (report.getImage().length() == 0) {
                    if (report.hasImage()) {
                        RequestCreator creator = Picasso.with(getActivity()).load(report.imageUri);
                        creator.fit();
                        // fit() waits until the ImageView has a size, and centerCrop fills it.
                        // DetailPhotoCallback receives this fragment.
                        creator.centerCrop().into(image, new DetailPhotoCallback(this));
                    } else {
                        photoEmpty.setVisibility(View.VISIBLE);
                    }
                } else {
                    String url = ImageUrls.getImageUrl(getActivity(), report.getImage(), ImageUrls.ImageMode.Sized, this.image.getWidth());
                    Picasso.with(getActivity()).load(url).placeholder(R.drawable.ic_no_picture).into(image, null);
                }
            } else {
                photoEmpty.setVisibility(View.VISIBLE);
            }

            // Each comment inflates one row against reportUpdateLayout, with attach set to false,
            // and the row is then added with addView. The row shows the comment text and a date
            // made of weekday, day, month name, year and the 24-hour time in brackets.
            for (ReportComment comment : report.getComments()) {
                View updateView = getActivity().getLayoutInflater().inflate(R.layout.list_item_report_update, reportUpdateLayout, false);
                TextView textView = (TextView) updateView.findViewById(R.id.report_update_comment);
                textView.setText(comment.comment);
                TextView dateView = (TextView) updateView.findViewById(R.id.report_update_date);

                // The configuration locale is used, so weekday and month names follow the device
                // language.
                SimpleDateFormat sdf = new SimpleDateFormat("EE d MMMM yyyy (HH:mm)", getResources().getConfiguration().locale);
                dateView.setText(sdf.format(comment.getDate()));

                reportUpdateLayout.addView(updateView);
            }
            // The no-updates view stays visible unless at least one comment row was added.
            if (report.getComments().size() > 0) {
                updatesEmpty.setVisibility(View.GONE);
            }

            // An empty message leaves the description view as it was inflated; a non-empty one
            // replaces its text and turns the text black.
            if (report.getMessage().length() > 0) {
                description.setText(report.getMessage());
                description.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
            }
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3352, which onResume uses, is handled; any other code is ignored.
        switch (requestCode)
        {
            case 3352 : {
                // An empty result array counts as not granted. map may still be null here if
                // onResume has not obtained one yet, and then nothing is enabled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (map != null) {
                        map.setMyLocationEnabled(true);
                    }
                }
                break;
            }
        }
    }
}
