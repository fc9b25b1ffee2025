/*
 * SparseBooleanArray that writes itself into a Parcel as its size followed by parallel key and
 * value arrays. Reading back is left to the SparseBooleanArrayCreator assigned to CREATOR.
 */
package net.nortavio.simapp.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;

public class SparseBooleanArrayParcelable extends SparseBooleanArray implements Parcelable {

    /**
     * Android finds this static field by the name CREATOR when rebuilding instances from a Parcel.
     */
    public static Parcelable.Creator<SparseBooleanArrayParcelable> CREATOR = new SparseBooleanArrayCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        final int[] keys = new int[size()];
        final boolean[] values = new boolean[size()];
        // keyAt and valueAt walk the entries in ascending key order, so keys[i] and values[i] stay
        // paired. For example, {3:true, 7:false} writes 2, [3,7], [true,false].
        for (int i = 0; i < size(); i++) {
            keys[i] = keyAt(i);
            values[i] = valueAt(i);
        }
        out.writeInt(size());
        out.writeIntArray(keys);
        out.writeBooleanArray(values);
    }

}
