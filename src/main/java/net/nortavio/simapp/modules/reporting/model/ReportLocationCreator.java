/*
 * Rebuilds ReportLocation objects from a Parcel through ReportLocation(Parcel) and creates typed
 * arrays; ReportLocation.CREATOR holds the single instance.
 */
package net.nortavio.simapp.modules.reporting.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportLocationCreator implements Parcelable.Creator {

    ReportLocationCreator() {

    }

    @Override
    public final ReportLocation createFromParcel(Parcel in) {
        return new ReportLocation(in);
    }

    @Override
    public final ReportLocation[] newArray(int size) {
        return new ReportLocation[size];
    }
}
