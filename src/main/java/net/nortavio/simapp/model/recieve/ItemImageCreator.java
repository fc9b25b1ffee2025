/*
 * Rebuilds ItemImage objects from a Parcel through ItemImage(Parcel) and creates typed ItemImage
 * arrays of the requested size.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemImageCreator implements Parcelable.Creator {

    ItemImageCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ItemImage(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ItemImage[size];
    }
}
