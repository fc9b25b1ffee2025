/*
 * Shows a dialog for entering a postal code, house number and addition. It saves valid input to
 * the default shared preferences and pushes it into the main fragment found by tag. When the
 * postal code field starts empty, it asks the network provider for a location;
 * LocationUpdateListener reverse-geocodes that fix into the field. Permission requests use code
 * 124 from here and code 123 from the listener, and onRequestPermissionsResult handles each one
 * differently.
 */
package net.nortavio.afvalalert.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;

import net.nortavio.afvalalert.R;

public final class EditLocationFragment extends android.support.v4.app.DialogFragment implements android.view.View.OnClickListener {

    /**
     * Package-private because LocationUpdateListener writes the geocoded postal code into it.
     */
    EditText postalCodeEdit;

    /**
     * Both fields are shared with LocationUpdateListener, which removes its own updates through
     * them.
     */
    LocationManager locationManager;
    LocationListener locationListener;

    private EditText houseNumberEdit;

    private EditText additionEdit;

    /**
     * The tag is stored so the save handler can later find the AfvalAlertFragment to update. Null
     * values leave the fields empty.
     */
    public static EditLocationFragment newInstance(String postalCode, String houseNumber, String addition, String tag) {
        final Bundle args = new Bundle();
        EditLocationFragment frag = new EditLocationFragment();
        args.putString("postalCode", postalCode);
        args.putString("houseNumber", houseNumber);
        args.putString("addition", addition);
        args.putString("ARG_MAIN_FRAGMENT_TAG", tag);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Obtained in onAttach so onCreateView, onDestroyView and the permission results all have
        // it available.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated through a light dialog theme wrapper, whatever the activity's own
        // theme is.
        Context themedContext = new android.support.v7.view.ContextThemeWrapper(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog);
        inflater = getActivity().getLayoutInflater().cloneInContext(themedContext);
        final View v = inflater.inflate(R.layout.afvalalert_fragment_edit_location, container, false);

        postalCodeEdit = (EditText) v.findViewById(R.id.etext_postalcode);
        houseNumberEdit = (EditText) v.findViewById(R.id.etext_housenumber);
        additionEdit = (EditText) v.findViewById(R.id.etext_addition);

        if (getArguments() != null) {

            String postalCode = getArguments().getString("postalCode");
            String houseNumber = getArguments().getString("houseNumber");
            String addition = getArguments().getString("addition");

            postalCodeEdit.setText(postalCode);
            // Puts the cursor after any prefilled text. A null value gives position 0.
            postalCodeEdit.setSelection(postalCode == null ? 0 : postalCode.length());
            houseNumberEdit.setText(houseNumber);
            houseNumberEdit.setSelection(houseNumber == null ? 0 : houseNumber.length());
            additionEdit.setText(addition);
            additionEdit.setSelection(addition == null ? 0 : addition.length());

        }

        // Location lookup starts only when the arguments left the postal code empty, so an
        // existing code is never replaced by a guess.
        if (postalCodeEdit.getText().length() == 0) {
            //try to get location
            locationListener = new LocationUpdateListener(this);

            // Both branches make the same request with code 124. When it is granted,
            // onRequestPermissionsResult starts the updates.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
                } else {
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 124);
                }
            } else {
                // A minimum time and distance of zero deliver every network fix. The listener
                // stops them after the first one.
                locationManager.requestLocationUpdates("network", 0, 0, locationListener);
            }
        }

        final Button editButton = (Button) v.findViewById(R.id.button_edit);
        final Button cancelButton = (Button) v.findViewById(R.id.button_cancel);

        editButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        final Dialog dialog = getDialog();
        // The title feature is requested here, before the dialog window receives its content view.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return v;
    }

    /**
     * Closing the dialog before the first fix stops the updates it asked for.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Code 123 comes from LocationUpdateListener and stops updates once permission is granted.
        // Code 124 comes from onCreateView and starts them. An empty grantResults array, for
        // example after a cancelled request, does nothing.
        switch (requestCode) {
            case 123: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationManager != null) {
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            locationManager.removeUpdates(locationListener);
                        }
                    }
                }

                break;


            }
            case 124: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (locationManager != null) {
                        if (android.support.v4.content.ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            locationManager.requestLocationUpdates("network", 0, 0, locationListener);
                        }
                    }
                }
                break;


            }
        }

    }

    @Override
    public final void onClick(final View v) {
        if (v.getId() == R.id.button_edit) {

            boolean fault = false;
            // Whitespace is removed and letters are uppercased before checking and saving, so
            // "1234 ab" becomes "1234AB".
            String postalCode = postalCodeEdit.getText().toString().replaceAll("\\s+", "").toUpperCase();
            // Four digits with a nonzero first digit, then two letters. "1234AB" passes, while
            // "0123AB" and "123AB" fail.
            if (!postalCode.matches("[1-9][0-9]{3}([a-zA-Z]{2})")) {
                fault = true;
                postalCodeEdit.setError(getString(R.string.error));
            } else {
                postalCodeEdit.setError(null);
            }

            // The house number must be digits only, so "12a" is rejected. Suffixes go in the
            // addition field, which is never validated and may be empty.
            if (!houseNumberEdit.getText().toString().matches("\\d+")) {
                fault = true;
                houseNumberEdit.setError(getString(R.string.error));
            } else {
                houseNumberEdit.setError(null);
            }

            // Both fields are checked before this test, so both errors can show at once.
            if (!fault) {

                // When no fragment has this tag, nothing is saved but dismiss() still runs.
                String tag = getArguments().getString("ARG_MAIN_FRAGMENT_TAG");
                AfvalAlertFragment frag = (AfvalAlertFragment) getActivity().getSupportFragmentManager().findFragmentByTag(tag);

                if (frag != null) {
                    String houseNumber = houseNumberEdit.getText().toString();
                    String addition = additionEdit.getText().toString();
                    // Stored under the same keys used for the dialog arguments. apply() writes
                    // asynchronously.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(frag.getActivity()).edit();
                    editor.putString("postalCode", postalCode);
                    editor.putString("houseNumber", houseNumber);
                    editor.putString("addition", addition);

                    editor.apply();

                    // The shown location is updated in place when the main fragment has a location
                    // fragment.
                    if (frag.locationFragment != null) {
                        frag.locationFragment.setLocation(postalCode, houseNumber, addition);
                    }

                    // The floating button fades in over 500 ms after a 500 ms delay, but only if
                    // it was hidden and a postal code now exists.
                    if (frag.hasPostalCode() && frag.fab.getVisibility() == View.INVISIBLE) {
                        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
                        anim.setDuration(500);
                        anim.setStartOffset(500);
                        frag.fab.setAnimation(anim);
                        anim.start();
                        frag.fab.setVisibility(View.VISIBLE);

                    }

                    // Locations are reloaded only once the map is ready; otherwise setup will load
                    // them later.
                    if (frag.map != null) {
                        frag.loadLocations();
                    }
                }

                // Valid input always closes the dialog, whether or not the main fragment was
                // found. Invalid input keeps it open with the errors shown.
                dismiss();
            }
        }
        if (v.getId() == R.id.button_cancel) {
            dismiss();
        }
    }
}
