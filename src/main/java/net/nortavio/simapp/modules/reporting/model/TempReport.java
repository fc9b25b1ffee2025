package net.nortavio.simapp.modules.reporting.model;

import android.location.Address;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

/**
 * A report draft made of an image URI, a location and text fields, which can be written to a
 * Parcel.
 */
public class TempReport implements Parcelable {

    public Uri imageUri = null;
    public ReportLocation location = new ReportLocation();

    public String title = null;
    public String description = null;
    public String category = null;
    public String notes = null;

    public TempReport() {

    }

    /**
     * The five strings come back as one array in the order writeToParcel writes them: image URI,
     * title, description, category, notes. The location follows. A null URI string stays a null
     * Uri.
     */
    public TempReport(Parcel in) {
        String[] data = new String[5];
        in.readStringArray(data);
        this.imageUri = data[0] == null ? null : Uri.parse(data[0]);
        this.title = data[1];
        this.description = data[2];
        this.category = data[3];
        this.notes = data[4];

        this.location = in.readParcelable(ReportLocation.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR = new TempReportCreator();

    /**
     * Stores "" in place of a null field, so the field is non-null afterwards. Only the returned
     * value is trimmed; the stored text is not.
     */
    public final String getTitle() {
        if (this.title == null) {
            this.title = "";
        }
        return this.title.trim();
    }

    public final String getDescription() {
        if (this.description == null) {
            this.description = "";
        }
        return this.description.trim();
    }

    public final String getCategory() {
        if (this.category == null) {
            this.category = "";
        }
        return this.category.trim();
    }

    public final String getNotes() {
        if (this.notes == null) {
            this.notes = "";
        }
        return this.notes.trim();
    }

    public final boolean hasLocation() {
        return this.location != null && this.location.hasCoordinates();
    }

    public final LatLng getLatLng() {
        // Null when there is no location object. Otherwise the coordinates are returned even when
        // both are zero.
        return this.location == null ? null : new LatLng(this.location.latitude, this.location.longitude);
    }

    /**
     * The default of 2 matches the initial accuracy in ReportLocation.
     */
    public final float getAccuracy() {
        return this.location == null ? 2 : this.location.accuracy;
    }

    /**
     * Needs coordinates plus either a title or a non-empty image URI. A title of only whitespace
     * counts as empty because getTitle trims it.
     */
    public final boolean hasValidContent() {
        return this.location != null && this.location.hasCoordinates() && (this.getTitle().length() > 0 || (this.imageUri != null && this.imageUri.toString().length() > 0));
    }

    public final String getLocationText() {
        return this.location == null ? "" : this.location.getAddressText();
    }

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
     * latLng must not be null. The location is created if missing, and every field is overwritten,
     * so a null address clears the old one.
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

    public final boolean hasContent() {
        return !(this.getDescription().length() <= 0 &&
                this.getCategory().length() <= 0 &&
                this.getNotes().length() <= 0);
    }

    public final boolean hasImage() {
        return !(this.imageUri == null || this.imageUri.toString().length() <= 0);
    }

    /**
     * Returns four 0/1 digits in the order image, location, title, content. For example, an image
     * and a title only gives "1010".
     */
    public final String getFlagsString() {
        String flags = "";
        flags += this.hasImage() ? 1 : 0;
        flags += this.hasLocation() ? 1 : 0;
        flags += this.getTitle().length() > 0 ? 1 : 0;
        flags += hasContent() ? 1 : 0;
        return flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with TempReport(Parcel): one five-string array, then the location.
        dest.writeStringArray(new String[]{this.imageUri == null ? null : this.imageUri.toString(), this.title, this.description, this.category, this.notes});
        dest.writeParcelable(this.location, flags);
    }
}
