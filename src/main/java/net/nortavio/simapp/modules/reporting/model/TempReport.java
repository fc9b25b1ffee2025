/*
 * Holds a report being composed (an image URI, a location, a message and the reporter's contact
 * fields) and answers questions about it for validation and for a compact flags string. The string
 * getters replace a null field with an empty string in place and return it trimmed, so a later
 * writeToParcel writes an empty string rather than null. The location-based getters tolerate a
 * null location, which can arise when a parcel carried none, and updateLocation recreates it. The
 * object travels between components as a Parcelable through TempReportCreator.
 */
package net.nortavio.simapp.modules.reporting.model;

import android.location.Address;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

public class TempReport implements Parcelable {

    public Uri imageUri = null;
    /**
     * Starts non-null, but the Parcel constructor sets it to null if a null location was written.
     */
    public ReportLocation location = new ReportLocation();

    public String message = null;
    public String reporterName = null;
    public String reporterEmail = null;
    public String reporterPhone = null;

    public TempReport() {

    }

    /**
     * The five strings come back as one array in the order writeToParcel writes them: image URI,
     * message, reporterName, reporterEmail, reporterPhone. The location follows. A null URI string
     * stays a null Uri.
     */
    public TempReport(Parcel in) {
        String[] data = new String[5];
        in.readStringArray(data);
        this.imageUri = data[0] == null ? null : Uri.parse(data[0]);
        this.message = data[1];
        this.reporterName = data[2];
        this.reporterEmail = data[3];
        this.reporterPhone = data[4];

        this.location = in.readParcelable(ReportLocation.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new TempReportCreator();

    /**
     * Only a stored null becomes an empty string. Surrounding whitespace stays in the field and is
     * trimmed only in the returned copy. The three reporter getters below work the same way.
     */
    public final String getMessage() {
        if (this.message == null) {
            this.message = "";
        }
        return this.message.trim();
    }

    public final String getReporterName() {
        if (this.reporterName == null) {
            this.reporterName = "";
        }
        return this.reporterName.trim();
    }

    public final String getReporterEmail() {
        if (this.reporterEmail == null) {
            this.reporterEmail = "";
        }
        return this.reporterEmail.trim();
    }

    public final String getReporterPhone() {
        if (this.reporterPhone == null) {
            this.reporterPhone = "";
        }
        return this.reporterPhone.trim();
    }

    public final boolean hasLocation() {
        return this.location != null && this.location.hasCoordinates();
    }

    /**
     * Returns a LatLng even for unset 0,0 coordinates and gives null only when the location is
     * missing, so callers check hasLocation first.
     */
    public final LatLng getLatLng() {
        return this.location == null ? null : new LatLng(this.location.latitude, this.location.longitude);
    }

    /**
     * Falls back to 2, ReportLocation's default accuracy.
     */
    public final float getAccuracy() {
        return this.location == null ? 2 : this.location.accuracy;
    }

    /**
     * Needs coordinates plus either a message or a non-empty image URI. A message of only
     * whitespace counts as empty because getMessage trims it.
     */
    public final boolean hasValidContent() {
        return this.location != null && this.location.hasCoordinates() && (this.getMessage().length() > 0 || (this.imageUri != null && this.imageUri.toString().length() > 0));
    }

    public final String getLocationText() {
        return this.location == null ? "" : this.location.getAddressText();
    }

    /**
     * Address.getSubThoroughfare can itself return null; only a missing location or Address
     * becomes an empty string.
     */
    public final String getStreetNumber() {
        return this.location == null ? "" : this.location.address == null ? "" : this.location.address.getSubThoroughfare();
    }

    public final String getStreet() {
        return this.location == null ? "" : this.location.address == null ? "" : this.location.address.getThoroughfare();
    }

    public final String getCity() {
        return this.location == null ? "" : this.location.getLocality();
    }

    /**
     * latLng must not be null. A null address clears any earlier one while the new coordinates
     * stay set.
     */
    public final void updateLocation(LatLng latLng, float accuracy, Address address) {
        if (this.location == null) {
            this.location = new ReportLocation();
        }

        this.location.latitude = latLng.latitude;
        this.location.longitude = latLng.longitude;
        this.location.accuracy = accuracy;
        this.location.address = address;

        if (address != null) {
            StringBuilder logBuilder = new StringBuilder();

            logBuilder.append("updateAddress: \n")
                    .append(" - City: ").append(address.getLocality()).append("\n")
                    .append(" - Street: ").append(address.getThoroughfare()).append("\n")
                    .append(" - Number: ").append(address.getSubThoroughfare());

        }
    }

    public final boolean hasContactDetails() {
        // True when at least one of name, email or phone is non-empty after trimming.
        return !(this.getReporterName().length() <= 0 &&
                this.getReporterEmail().length() <= 0 &&
                this.getReporterPhone().length() <= 0);
    }

    public final boolean hasImage() {
        return !(this.imageUri == null || this.imageUri.toString().length() <= 0);
    }

    /**
     * Returns four 0/1 digits in the order image, location, message, contact details. For example,
     * an image and a message only gives "1010".
     */
    public final String getFlagsString() {
        String flags = "";
        flags += this.hasImage() ? 1 : 0;
        flags += this.hasLocation() ? 1 : 0;
        flags += this.getMessage().length() > 0 ? 1 : 0;
        flags += hasContactDetails() ? 1 : 0;
        return flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor: one five-string array, then the location.
        // A null URI is written as a null string.
        dest.writeStringArray(new String[]{this.imageUri == null ? null : this.imageUri.toString(), this.message, this.reporterName, this.reporterEmail, this.reporterPhone});
        dest.writeParcelable(this.location, flags);
    }
}
