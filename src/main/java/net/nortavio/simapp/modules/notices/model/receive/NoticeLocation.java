/*
 * Gson maps the API's location object onto this class, which holds an address and coordinates.
 * Notice reads the package-private latitude and longitude directly to compute distances and map
 * positions, treating 0 as missing. It is Parcelable, with reads in the constructor matching the
 * order of writeToParcel.
 */
package net.nortavio.simapp.modules.notices.model.receive;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeLocation implements Parcelable {
    public static final Creator CREATOR = new NoticeLocationCreator();

    //region Class variables
    @SerializedName("id")
    private int locationId;
    @SerializedName("city")
    public String city;
    @SerializedName("zipcode")
    private String zipcode;
    @SerializedName("street")
    public String street;
    @SerializedName("house_number")
    public String houseNumber;
    /**
     * Package-private so Notice can read the coordinates without getters. A value of exactly 0
     * makes Notice treat the location as absent.
     */
    @SerializedName("latitude")
    double latitude;
    @SerializedName("longitude")
    double longitude;
    //endregion

    //region Parcelable constructor
    public NoticeLocation(Parcel source) {
        // Must read in the same order writeToParcel writes; inserting a field in only one of the
        // two shifts every later value.
        locationId = source.readInt();
        city = source.readString();
        zipcode = source.readString();
        street = source.readString();
        houseNumber = source.readString();
        latitude = source.readDouble();
        longitude = source.readDouble();
    }
    //endregion

    // region Parcelable write to destination
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order mirrors the Parcel constructor; Notice writes this object as a nested parcelable.
        dest.writeInt(locationId);
        dest.writeString(city);
        dest.writeString(zipcode);
        dest.writeString(street);
        dest.writeString(houseNumber);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
    //endregion

    //region Parcelable contents description
    @Override
    public int describeContents() {
        return 0;
    }
    //endregion

}
