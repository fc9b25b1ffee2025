/*
 * A reporting step holding a single free-text description. onCreateView inflates the layout and
 * binds the label and the input. It then attaches a text watcher and a focus listener, both
 * constructed with this fragment. Selecting the page puts focus on the input.
 */
package net.nortavio.simapp.modules.reporting.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import nl.simgroep.SIMApp.Dronten.R;

public class ReportDescriptionFragment extends LocationPermissionFragment {

    @Bind(R.id.description_text_label)
    TextView label;

    @Bind(R.id.description_text)
    EditText description;

    /**
     * The arguments are an empty Bundle because this step takes no parameters.
     */
    public static ReportDescriptionFragment newInstance() {
        ReportDescriptionFragment fragment = new ReportDescriptionFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reporting_description, container, false);
        // Binding must come before the listener calls, since description is null until it is
        // bound.
        ButterKnife.bind(this, view);

        description.addTextChangedListener(new DescriptionTextWatcher(this));
        description.setOnFocusChangeListener(new DescriptionFocusListener(this));

        return view;
    }


    @Override
    public final void onPageSelected() {
        super.onPageSelected();

        description.requestFocus();
    }
}
