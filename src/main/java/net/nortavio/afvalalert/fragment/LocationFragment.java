/*
 * Fragment that shows a postal code, house number and addition for one garbage module and launches
 * the edit dialog. setLocation writes the address into the arguments Bundle and redraws.
 * onCreateView binds the three text views and draws from the same Bundle. openEditDialog seeds the
 * dialog from the default shared preferences, not from the Bundle.
 */
package net.nortavio.afvalalert.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.nortavio.afvalalert.R;

/**
 * Shows a stored postal code and house number for one garbage module and opens the edit dialog for
 * them. The address lives in the arguments Bundle, not in fields.
 */
public final class LocationFragment extends Fragment implements View.OnClickListener {
    /**
     * Passed through to the edit dialog so the result can be tied to this module.
     */
    public String moduleId;
    private TextView postalCodeView;
    private TextView numberView;
    private TextView adjustView;
    public LocationFragment() {
        super();
        // An empty Bundle is attached up front so getArguments() is never null in setLocation and
        // updateViews.
        this.setArguments(new Bundle());
    }
    /**
     * Stores the address in the arguments and redraws at once; updateViews dereferences the view
     * fields, so this must run after onCreateView has bound them.
     */
    public final void setLocation(final String postalCode, final String houseNumber, final String addition) {
        final Bundle bundle = this.getArguments();

        bundle.putString("postalCode", postalCode);
        bundle.putString("houseNumber", houseNumber);
        bundle.putString("addition", addition);

        this.updateViews();
    }
    /**
     * Picks one of four displays from the stored strings, stopping at the first missing part.
     */
    private void updateViews() {
        final String postalCode = this.getArguments().getString("postalCode");
        final String houseNumber = this.getArguments().getString("houseNumber");
        final String addition = this.getArguments().getString("addition");

        // With no postal code, a prompt is shown and the adjust text is hidden; the number line is
        // left as it was.
        if (postalCode == null || postalCode.length() == 0) {
            this.postalCodeView.setText(this.getActivity().getString(R.string.put_zipcode));
            this.adjustView.setVisibility(View.INVISIBLE);
            return;
        }

        this.postalCodeView.setText(postalCode);
        this.adjustView.setVisibility(View.VISIBLE);

        // With a postal code but no house number, the number line is cleared.
        if (houseNumber == null || houseNumber.length() <= 0) {
            this.numberView.setText(null);
            return;
        }

        // No addition: house number "12" shows as the number label followed by "12".
        if (addition == null || addition.length() <= 0) {
            this.numberView.setText(String.format("%s %s",
                    this.getString(R.string.number),
                    houseNumber));
            return;
        }
        // With an addition, "12" and "a" show as the number label, then "12 a".
        this.numberView.setText(String.format("%s %s %s",
                this.getString(R.string.number),
                houseNumber,
                addition));
    }
    /**
     * Views are bound before updateViews so the first draw uses the address already in the
     * arguments.
     */
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        final View rootView = inflater.inflate(R.layout.afvalalert_fragment_location, container,
                false);

        rootView.findViewById(R.id.button).setOnClickListener(this);

        this.postalCodeView = (TextView) rootView.findViewById(R.id.text_postalcode);
        this.numberView = (TextView) rootView.findViewById(R.id.text_number);
        this.adjustView = (TextView) rootView.findViewById(R.id.text_adjust);

        this.updateViews();

        return rootView;
    }
    @Override
    public final void onClick(final View v) {
        // Only the edit button triggers the dialog, though this listener could be attached
        // elsewhere.
        if (v.getId() == R.id.button) {
            this.openEditDialog();
        }
    }
    public final void openEditDialog() {
        new StringBuilder("onEditButtonPressed: ").append(this.moduleId);

        // Values come from the default shared preferences under fixed keys, each null when absent.
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.getActivity
                ());

        // The dialog is shown through the activity's support fragment manager under the tag
        // "editlocation".
        EditLocationFragment.newInstance(
                sharedPreferences.getString("postalCode", null),
                sharedPreferences.getString("houseNumber", null),
                sharedPreferences.getString("addition", null),
                this.moduleId
        ).show(this.getActivity().getSupportFragmentManager(), "editlocation");
    }
}
