/*
 * A reporting step where the user enters a name, an email address and a phone number. onCreateView
 * inflates the contact layout and binds the six views. It then gives each input a text watcher and
 * a focus listener, each constructed with this fragment. On a fresh creation it fills the inputs
 * from values stored in the private "prefs" preferences. When the page is selected, focus moves to
 * the first empty input, checked in the order name, email, phone.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportContactFragment extends LocationPermissionFragment {

    @Bind(R.id.contact_name_label)
    TextView nameLabel;

    @Bind(R.id.contact_email_label)
    TextView emailLabel;

    @Bind(R.id.contact_phone_label)
    TextView phoneLabel;

    @Bind(R.id.contact_name)
    EditText name;

    @Bind(R.id.contact_email)
    EditText email;

    @Bind(R.id.contact_phone)
    EditText phone;

    /**
     * The Bundle is empty because the fragment takes no arguments; setting it still gives the
     * fragment an arguments object.
     */
    public static ReportContactFragment newInstance() {
        ReportContactFragment fragment = new ReportContactFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting_contact, container, false);
        // Must run before the listener calls below, because the EditText fields stay null until
        // they are bound.
        ButterKnife.bind(this, view);

        name.addTextChangedListener(new NameTextWatcher(this));
        email.addTextChangedListener(new EmailTextWatcher(this));
        phone.addTextChangedListener(new PhoneTextWatcher(this));

        name.setOnFocusChangeListener(new NameFocusListener(this));
        email.setOnFocusChangeListener(new EmailFocusListener(this));
        phone.setOnFocusChangeListener(new PhoneFocusListener(this));

        // Prefilling runs only on first creation, so stored values don't overwrite input restored
        // from saved state. When there is no activity, each value falls back to an empty string,
        // and so does any key never stored, for example an unset "user_email".
        if (savedInstanceState == null) {
            Context context = getActivity();
            String prevName = context == null ? "" : context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_name", "");
            context = getActivity();
            String prevMail = context == null ? "" : context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_email", "");
            context = getActivity();
            String prevPhone = context == null ? "" : context.getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("user_phone", "");
            // setText already fires the text watchers attached above. The selection then puts the
            // cursor after the prefilled text, for example at position 4 for a four-letter name.
            name.setText(prevName);
            name.setSelection(prevName.length());
            email.setText(prevMail);
            email.setSelection(prevMail.length());
            phone.setText(prevPhone);
            phone.setSelection(prevPhone.length());
        }

        return view;
    }

    @Override
    public final void onPageSelected() {
        super.onPageSelected();

        String nameText = name.getText().toString();
        String emailText = email.getText().toString();
        String phoneText = phone.getText().toString();

        if (nameText.length() == 0) {
            name.requestFocus();
        } else if (emailText.length() == 0) {
            email.requestFocus();
        } else if (phoneText.length() == 0) {
            phone.requestFocus();
        }

    }
}
