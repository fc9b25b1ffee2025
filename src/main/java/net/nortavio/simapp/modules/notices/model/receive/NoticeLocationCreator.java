/*
 * Parcelable.Creator behind NoticeLocation.CREATOR that rebuilds a NoticeLocation through its
 * Parcel constructor and allocates NoticeLocation arrays.
 */
package net.nortavio.simapp.modules.notices.model.receive;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeLocationCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new NoticeLocation(source);
    }

    @Override
    public final Object[] newArray(int count) {
        return new NoticeLocation[count];
    }

}
