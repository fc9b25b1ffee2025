/*
 * Rebuilds ReportLatLng objects from a Parcel through its Parcel constructor, and makes empty
 * typed arrays of a requested size.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

final class ReportLatLngCreator implements Parcelable.Creator<ReportLatLng> {
    @Override
    public ReportLatLng createFromParcel(Parcel source) {
        return new ReportLatLng(source);
    }

    @Override
    public ReportLatLng[] newArray(int size) {
        return new ReportLatLng[size];
    }
}
