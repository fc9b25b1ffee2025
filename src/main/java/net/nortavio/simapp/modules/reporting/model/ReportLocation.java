/*
 * Holds a point (latitude, longitude, accuracy) and an optional geocoded Address for a report, and
 * flattens them to a Parcel and back. The Address getters fall back to an empty string when no
 * Address is set, and a zero coordinate means no position is known.
 */
package net.nortavio.simapp.modules.reporting.model;

import android.location.Address;
import android.os.Parcel;
import android.os.Parcelable;

public class ReportLocation implements Parcelable {

    double latitude = 0;
    double longitude = 0;
    /**
     * Default accuracy of 2, the same value TempReport.getAccuracy returns when there is no
     * location.
     */
    float accuracy = 2;
    Address address = null;

    public ReportLocation() {

    }

    /**
     * Reads the fields in the order writeToParcel writes them: a two-element double array, then
     * the accuracy, then the Address. Changing one side alone corrupts everything read after the
     * change.
     */
    public ReportLocation(Parcel in) {
        double[] latLng = new double[2];
        in.readDoubleArray(latLng);
        latitude = latLng[0];
        longitude = latLng[1];

        accuracy = in.readFloat();
        address = in.readParcelable(Address.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new ReportLocationCreator();

    /**
     * Zero in either field counts as unset, so a freshly built instance reports false.
     */
    public final boolean hasCoordinates() {
        return this.latitude != 0 && this.longitude != 0;
    }

    public final String getAddressText() {
        if (address == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            builder.append(address.getAddressLine(i));
            if (i != address.getMaxAddressLineIndex()) {
                builder.append("\n");
            }
        }
        return builder.toString();
    }

    public final String getPostalCode() {
        return address == null ? "" : address.getPostalCode();
    }

    public final String getLocality() {
        return address == null ? "" : address.getLocality();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeDoubleArray(new double[]{this.latitude, this.longitude});
        dest.writeFloat(this.accuracy);
        dest.writeParcelable(this.address, flags);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("ReportLocation: [").append(this.latitude).append(", ").append(this.longitude).append(" (").append(this.accuracy).append(")]")
                .append("\n- ").append(this.address == null ? "" : this.address.getThoroughfare())
                .append("\n- ").append(this.getAddressText())
                .append("\n- ").append(this.getPostalCode())
                .append("\n- ").append(this.getLocality())
                .append("\n- ").append(this.address == null ? "" : this.address.getCountryName());
        return builder.toString();
    }
}
