/*
 * Builds and immediately shows light-themed MaterialDialogs from resource ids, where 0 means
 * "leave this part out". The short overload passes no icon and no custom view. The long one
 * chooses between a text view and a caller's view and wires only the positive button to the
 * listener.
 */
package net.nortavio.simapp.tools;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import nl.simgroep.SIMApp.Dronten.R;

public final class DialogUtil {

    /**
     * Delegates with icon id 0 and a null view, so a non-zero message is shown in the inflated
     * text view.
     */
    public static MaterialDialog buildDialog(final Activity activity, int title,
                                     int message, int positive,
                                     int negative,
                                     final MaterialDialog.SingleButtonCallback listener) {
        return buildDialog(activity, 0, title, message, null, positive, negative, listener);
    }

    /**
     * id is an icon drawable resource. title is passed to the builder as is, while the other ids
     * are skipped when 0.
     */
    public static MaterialDialog buildDialog(final Activity activity, int id, int title,
                                     int message, View view, int positive,
                                     int negative,
                                     final MaterialDialog.SingleButtonCallback listener) {
        // a message is shown through an inflated text view instead of the dialog content
        if (message != 0) {
            // A non-zero message replaces any view the caller passed, and resetting message to 0
            // skips builder.content below. For example, a message id plus a view v shows the text
            // and ignores v.
            view = activity.getLayoutInflater().inflate(R.layout.dialog_text, null, false);
            ((TextView) view).setText(message);
            message = 0;
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .theme(Theme.LIGHT)
                .title(title);

        if (id != 0) {
            builder.iconRes(id);
        }

        if (message != 0) {
            builder.content(message);
        }
        if (view != null) {
            // false tells MaterialDialogs not to wrap the custom view in a scroll view.
            builder.customView(view, false);
        }
        if (positive != 0) {
            builder.positiveText(positive);
        }
        if (negative != 0) {
            builder.negativeText(negative);
        }
        if (listener != null) {
            builder.onPositive(listener);
        }

        // show() builds and displays the dialog, so callers get one already on screen.
        return builder.show();
    }
}
