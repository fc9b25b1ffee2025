/*
 * Rebuilds ReportComment objects from a Parcel through ReportComment(Parcel) and creates typed
 * ReportComment arrays of the requested size.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportCommentCreator implements Parcelable.Creator {

    ReportCommentCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ReportComment(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ReportComment[size];
    }
}
