/*
 * Latitude and longitude of a report, read from JSON keys lat and lon, built from a Google Maps
 * LatLng, or passed through a Parcel as two doubles.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

public class ReportLatLng implements Parcelable {
    public static final Creator CREATOR = new ReportLatLngCreator();

    @SerializedName("lat")
    public double lat = 0;

    @SerializedName("lon")
    public double lon = 0;

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportLatLng(LatLng latLng) {
        // A null LatLng gives 0,0, the same as the no-argument constructor.
        this.lat = latLng == null ? 0D : latLng.latitude;
        this.lon = latLng == null ? 0D : latLng.longitude;
    }

    public ReportLatLng () {
    }

    public ReportLatLng(Parcel in) {
        double[] doubleValues = new double[2];
        // Reads lat then lon, the order writeToParcel writes; the array length must match the two
        // doubles written.
        in.readDoubleArray(doubleValues);
        this.lat = doubleValues[0];
        this.lon = doubleValues[1];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDoubleArray(new double[]{
            this.lat,
            this.lon
        });
    }
}
