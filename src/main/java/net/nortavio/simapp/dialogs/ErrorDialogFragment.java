/*
 * Shows a fixed error dialog whose message text comes from a string resource id. newInstance
 * stores that id in the fragment arguments and onCreateDialog reads it back, so instances must be
 * made through newInstance or getArguments returns null.
 */
package net.nortavio.simapp.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import net.nortavio.simapp.tools.DialogUtil;

import nl.simgroep.SIMApp.Dronten.R;

public final class ErrorDialogFragment extends DialogFragment {

    /**
     * Stores only the message string resource under "messageResource"; the icon, title and OK
     * button are fixed in onCreateDialog below.
     */
    public static ErrorDialogFragment newInstance(int messageResource) {
        ErrorDialogFragment fragment = new ErrorDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("messageResource", messageResource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The id is read from the arguments each time the dialog is built. Arguments survive
        // fragment recreation, so a restored dialog shows the same message.
        return DialogUtil.buildDialog(
            this.getActivity(),
            R.drawable.ic_alert_circle_gray_small,
            R.string.error_message_title,
            this.getArguments().getInt("messageResource"),
            null,
            android.R.string.ok,
            0,
            null
        );
    }
}
