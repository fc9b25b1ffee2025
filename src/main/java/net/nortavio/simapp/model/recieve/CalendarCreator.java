/*
 * Rebuilds Calendar objects from a Parcel through Calendar(Parcel) and creates typed Calendar
 * arrays of the requested size.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

final class CalendarCreator implements Parcelable.Creator {

    CalendarCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Calendar(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Calendar[size];
    }
}
