/*
 * Shows the review page of a report before sending: the photo, a small fixed map of the location,
 * the reporter's contact details and the message, each tappable to return to its editing page,
 * plus a send button. updateViews reads the current TempReport and fills each section with either
 * its value in black or a placeholder in grey or red. The map comes from a child
 * SupportMapFragment added in onActivityCreated and fetched in onResume, so updateViews only moves
 * the map once it exists. The sending flag and overlay, shared with the send listener and
 * callback, block a second send while one is pending.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.lang.reflect.Field;

import net.nortavio.simapp.modules.reporting.model.TempReport;
import nl.simgroep.SIMApp.Dronten.R;

public class ReportSummaryFragment extends LocationPermissionFragment {

    /**
     * The arguments bundle is empty; it only gives the fragment a non-null arguments object.
     */
    public static ReportSummaryFragment newInstance() {
        ReportSummaryFragment fragment = new ReportSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Tappable areas; onCreateView attaches listeners that switch the host to pages 0 to 3.
     */
    @Bind(R.id.summary_photo_clicker) View photoClicker;
    @Bind(R.id.summary_location_clicker) View locationClicker;
    @Bind(R.id.summary_contact_clicker) View contactClicker;
    @Bind(R.id.summary_description_clicker) View descriptionClicker;

    @Bind(R.id.summary_photo_empty) View photoEmpty;
    @Bind(R.id.summary_photo_empty_label) TextView photoEmptyLabel;
    @Bind(R.id.summary_photo) ImageView photo;
    @Bind(R.id.summary_location_empty) View locationEmpty;
    @Bind(R.id.summary_location_box) View locationBox;
    @Bind(R.id.summary_name) TextView contactName;
    @Bind(R.id.summary_email) TextView contactEmail;
    @Bind(R.id.summary_phone) TextView contactPhone;
    @Bind(R.id.summary_description) TextView description;

    /**
     * sendBtnBox takes the clicks and its clickability follows hasValidContent; sendBtn only shows
     * the enabled or disabled look.
     */
    @Bind(R.id.summary_btn_send_box) View sendBtnBox;
    @Bind(R.id.summary_btn_send) TextView sendBtn;

    /**
     * Covers the page while a send is in flight; shown by SendClickListener and hidden by
     * SendCallback on error.
     */
    @Bind(R.id.summary_sending) View sendingOverlay;

    private SupportMapFragment mapFragment;
    /**
     * Null until onResume obtains it from mapFragment; updateViews and onPageSelected may run
     * while it is still null.
     */
    private GoogleMap map;
    /**
     * Failure toast, created on the first send error and reused afterwards.
     */
    Toast toast;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reporting_send, container, false);
        // Binding must come before the listener setup below, which dereferences the bound fields.
        ButterKnife.bind(this, view);

        sendBtnBox.setOnClickListener(new SendClickListener(this));
        photoClicker.setOnClickListener(new PhotoClickListener(this));
        locationClicker.setOnClickListener(new LocationClickListener(this));
        descriptionClicker.setOnClickListener(new DescriptionClickListener(this));
        contactClicker.setOnClickListener(new ContactClickListener(this));

        // Restores only the overlay's visibility: a saved "isSending" of true shows it, while a
        // fresh start or a saved false hides it.
        sendingOverlay.setVisibility(savedInstanceState == null ? View.GONE : savedInstanceState.getBoolean("isSending") ? View.VISIBLE : View.GONE);

        return view;
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves whether a send was pending so a recreated view can show the overlay again.
        outState.putBoolean("isSending", sending);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Fills every section as soon as the views are bound.
        updateViews();
    }

    /**
     * Guards against double submission: SendClickListener ignores clicks while true, and
     * SendCallback.onError resets it, while success closes the activity instead.
     */
    boolean sending;

    /**
     * Every view is null-checked because unbind nulls the fields and callbacks may arrive later.
     * The report's message appears in the description view, and its reporter name, email and phone
     * in the contact views. The text watchers write into those same fields.
     */
    public void updateViews() {
        // Without a report every section shows its placeholder, with the photo and description in
        // red as missing and the contact fields in grey; the send button is left as it was.
        TempReport currentReport = getTempReport();
        if (currentReport == null) {
            if (photoEmpty != null) {
                photoEmpty.setVisibility(View.VISIBLE);
            }
            if (photoEmptyLabel != null) {
                photoEmptyLabel.setText(R.string.report_summary_missing_image);
                photoEmptyLabel.setTextColor(ContextCompat.getColor(getActivity(), R.color.reportHeaderRed));
            }
            if (locationEmpty != null) {
                locationEmpty.setVisibility(View.VISIBLE);
            }
            if (contactName != null) {
                contactName.setText(R.string.report_summary_contact_name);
                contactName.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
            }
            if (contactEmail != null) {
                contactEmail.setText(R.string.report_summary_contact_email);
                contactEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
            }
            if (contactPhone != null) {
                contactPhone.setText(R.string.report_summary_contact_phone);
                contactPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
            }
            if (description != null) {
                description.setText(R.string.report_summary_description_missing);
                description.setTextColor(ContextCompat.getColor(getActivity(), R.color.reportHeaderRed));
            }
        } else {
            // The message decides the photo placeholder's colour both here and, after a failed
            // load, in PhotoLoadCallback.
            String message = currentReport.getMessage();
            // A photo is loaded only for a non-null, non-empty URI and a bound ImageView, and fit
            // with centerCrop scales it to the view's size and crops the overflow; if the
            // ImageView is unbound, the else branch shows the placeholder instead.
            if (currentReport.imageUri != null && currentReport.imageUri.toString().length() != 0 && photo != null) {
                RequestCreator requestCreator = Picasso.with(getActivity()).load(currentReport.imageUri);
                requestCreator.fit();
                requestCreator.centerCrop().into(photo, new PhotoLoadCallback(this, message));
            } else {

                if (photoEmpty != null) {
                    photoEmpty.setVisibility(View.VISIBLE);
                }
                if (photoEmptyLabel != null) {
                    // The label is red "missing" when the message is empty, otherwise grey "empty".
                    // Photo and message both absent counts as missing.
                    photoEmptyLabel.setText(message.length() == 0 ? R.string.report_summary_missing_image : R.string.report_summary_empty_image);
                    photoEmptyLabel.setTextColor(ContextCompat.getColor(getActivity(), message.length() == 0 ? R.color.reportHeaderRed : R.color.genericGrey));
                }
            }

            if (description != null) {
                String descString = currentReport.getMessage();
                // An empty message shows grey when a photo exists and red when there is none. So
                // either a photo or a message keeps this section out of the red state.
                if (descString.length() == 0) {
                    if (currentReport.imageUri != null && currentReport.imageUri.toString().length() != 0) {
                        description.setText(R.string.report_summary_description_empty);
                        description.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
                    } else {
                        description.setText(R.string.report_summary_description_missing);
                        description.setTextColor(ContextCompat.getColor(getActivity(), R.color.reportHeaderRed));
                    }
                } else {
                    description.setText(descString);
                    description.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                }
            }

            if (contactName != null) {
                // getReporterName is read without a null check, unlike email and phone below, so
                // it must return a non-null string here.
                String nameString= currentReport.getReporterName();
                if (nameString.length() == 0) {
                    contactName.setText(R.string.report_summary_contact_name);
                    contactName.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
                } else {
                    contactName.setText(nameString);
                    contactName.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                }
            }
            if (contactEmail != null) {
                String emailString = currentReport.getReporterEmail();
                // Email and phone may be null, so null is treated the same as empty.
                if (emailString ==null || emailString.length() == 0) {
                    contactEmail.setText(R.string.report_summary_contact_email);
                    contactEmail.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
                } else {
                    contactEmail.setText(emailString);
                    contactEmail.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                }
            }
            if (contactPhone != null) {
                String phoneString = currentReport.getReporterPhone();
                if (phoneString == null || phoneString.length() == 0) {
                    contactPhone.setText(R.string.report_summary_contact_phone);
                    contactPhone.setTextColor(ContextCompat.getColor(getActivity(), R.color.genericGrey));
                } else {
                    contactPhone.setText(phoneString);
                    contactPhone.setTextColor(ContextCompat.getColor(getActivity(), android.R.color.black));
                }
            }
            // Location is only updated once the map exists; until then onResume positions the
            // camera and sets the empty marker.
            if (locationEmpty != null && map != null) {
                if (currentReport.hasLocation()) {
                    // The report's accuracy value is passed as the camera zoom level.
                    final CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentReport.getLatLng(), currentReport.getAccuracy());
                    map.moveCamera(cu);
                    locationEmpty.setVisibility(View.GONE);
                } else {
                    locationEmpty.setVisibility(View.VISIBLE);
                }
            }

            if (sendBtnBox != null) {
                // sendBtn is dereferenced without its own check because it is bound and unbound
                // together with sendBtnBox.
                boolean enabled = currentReport.hasValidContent();
                sendBtnBox.setClickable(enabled);
                // Example: hasValidContent false makes the box unclickable and shows the disabled
                // background, white text and the incomplete label.
                sendBtn.setBackgroundResource(enabled ? R.drawable.background_bottom_button : R.drawable.background_bottom_button_disabled);
                sendBtn.setTextColor(ContextCompat.getColor(getActivity(), enabled ? R.color.textOnAccentColor : android.R.color.white));
                sendBtn.setText(enabled ? R.string.reporting_summary_send : R.string.reporting_summary_send_incomplete);
            }
        }
    }

    /**
     * Runs after the view exists, so the summary_location_box container is available to host the
     * map fragment.
     */
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentManager fm = getChildFragmentManager();
        // After recreation the child manager still holds the earlier map fragment, so it is reused
        // instead of adding a second one.
        mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.summary_location_box);
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            fm.beginTransaction().replace(R.id.summary_location_box, mapFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is fetched only once; if getMap returns null because the map is not ready, the
        // next onResume tries again.
        if (map == null) {
            map = mapFragment.getMap();
            if (map != null) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Configure the map's settings
                map.getUiSettings().setScrollGesturesEnabled(false);
                map.getUiSettings().setZoomGesturesEnabled(false);

                map.getUiSettings().setZoomControlsEnabled(false);
                map.getUiSettings().setRotateGesturesEnabled(false);
                map.getUiSettings().setMyLocationButtonEnabled(false);

                TempReport currentReport = getTempReport();
                if (currentReport != null && currentReport.hasLocation()) {
                    final CameraUpdate cu = CameraUpdateFactory.newLatLngZoom(currentReport.getLatLng(), currentReport.getAccuracy());
                    map.moveCamera(cu);

                    if (locationEmpty != null) {
                        locationEmpty.setVisibility(View.GONE);
                    }
                } else {
                    if (locationEmpty != null) {
                        locationEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Clear the support Fragment's child fragment manager field through reflection
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            // A missing or inaccessible field surfaces as a RuntimeException wrapping the
            // reflection error.
            throw new RuntimeException(e);
        }
    }

    @Override public void onPageSelected() {
        super.onPageSelected();
        // Passes null with the current map, which is still null if onResume has not obtained it
        // yet.
        updateLocationView(null, map);

    }
}
