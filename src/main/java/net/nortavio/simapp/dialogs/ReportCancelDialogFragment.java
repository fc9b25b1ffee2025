/*
 * Asks whether to discard changes to a report. newInstance stores the module name, module id and a
 * description in the fragment arguments. The ReportCancelListener passed to buildDialog reads
 * those arguments back from the fragment when its button is clicked.
 */
package net.nortavio.simapp.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import net.nortavio.simapp.tools.DialogUtil;

import nl.simgroep.SIMApp.Dronten.R;

public final class ReportCancelDialogFragment extends DialogFragment {

    public static ReportCancelDialogFragment newInstance(String moduleName, String moduleId, String reportFilledInDescription) {
        ReportCancelDialogFragment fragment = new ReportCancelDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", moduleName);
        bundle.putString("moduleId", moduleId);
        bundle.putString("reportFilledInDescription", reportFilledInDescription);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is given the fragment rather than the values, so it reads the arguments at
        // click time, and they still hold after recreation.
        return DialogUtil.buildDialog(
            this.getActivity(),
            R.string.report_ignore_changes_title,
            R.string.report_ignore_changes_message,
            R.string.report_ignore_changes_btn_positive,
            R.string.report_ignore_changes_btn_negative,
            new ReportCancelListener(this)
        );
    }
}
