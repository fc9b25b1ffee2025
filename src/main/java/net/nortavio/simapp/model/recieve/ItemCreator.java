/*
 * Rebuilds Item objects from a Parcel through Item(Parcel) and creates typed Item arrays of the
 * requested size.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemCreator implements Parcelable.Creator {

    ItemCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new Item(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Item[size];
    }
}
