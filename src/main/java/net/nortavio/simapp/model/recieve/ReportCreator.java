/*
 * Rebuilds Report objects from a Parcel through Report(Parcel) and creates typed Report arrays of
 * the requested size.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportCreator implements Parcelable.Creator {

    ReportCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Report(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Report[size];
    }
}
