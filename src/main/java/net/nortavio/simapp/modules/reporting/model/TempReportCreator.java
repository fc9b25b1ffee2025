/*
 * Rebuilds TempReport objects from a Parcel via TempReport(Parcel) and creates typed arrays;
 * TempReport.CREATOR holds the single instance.
 */
package net.nortavio.simapp.modules.reporting.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TempReportCreator implements Parcelable.Creator {

    TempReportCreator() {

    }

    @Override
    public final TempReport createFromParcel(Parcel in) {
        return new TempReport(in);
    }

    @Override
    public final TempReport[] newArray(int size) {
        return new TempReport[size];
    }
}
