/*
 * Rebuilds a SparseBooleanArrayParcelable from a parcel by reading a count, then that many keys,
 * then that many values, and putting each key with its value. The writer must write the parcel in
 * this same order.
 */
package net.nortavio.simapp.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple creator for the SparseBooleanArrayParcelable class
 */
final class SparseBooleanArrayCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        SparseBooleanArrayParcelable outInstance = new SparseBooleanArrayParcelable();

        int size = parcel.readInt();
        int[] keys = new int[size];
        boolean[] values = new boolean[size];
        parcel.readIntArray(keys);
        parcel.readBooleanArray(values);

        for(int i = 0; i < size; i++)
            outInstance.put(keys[i], values[i]);

        return outInstance;
    }

    @Override
    public Object[] newArray(int size) {
        return new SparseBooleanArrayParcelable[size];
    }
}
