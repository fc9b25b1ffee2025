/*
 * Parcelable.Creator behind Notice.CREATOR that rebuilds a Notice through its Parcel constructor
 * and allocates Notice arrays.
 */
package net.nortavio.simapp.modules.notices.model.receive;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        return new Notice(source);
    }

    @Override
    public final Object[] newArray(int count) {
        return new Notice[count];
    }

}
