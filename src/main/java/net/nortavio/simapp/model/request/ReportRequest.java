package net.nortavio.simapp.model.request;

import com.google.gson.annotations.SerializedName;

import net.nortavio.simapp.model.recieve.ReportLatLng;
import net.nortavio.simapp.modules.reporting.model.TempReport;

public final class ReportRequest {
    @SerializedName("location")
    ReportLatLng location;

    @SerializedName("street")
    String street;

    @SerializedName("streetNumber")
    String streetNumber;

    @SerializedName("postalcode")
    String postalcode;

    @SerializedName("town")
    String town;

    @SerializedName("message")
    String message;

    @SerializedName("reporterName")
    String reporterName;

    @SerializedName("reporterEmail")
    String reporterEmail;

    @SerializedName("reporterPhone")
    String reporterPhone;

    @SerializedName("hasImage")
    boolean hasImage;

    public ReportRequest(TempReport t) {
        // A null LatLng becomes 0,0 through ReportLatLng, so "location" is always sent.
        this.location = new ReportLatLng(t.getLatLng());
        this.street = t.getStreet();
        this.streetNumber = t.getStreetNumber();
        // Sends an empty postal code, not null, when the report has no location.
        this.postalcode = t.location == null ? "" : t.location.getPostalCode();
        this.town = t.getCity();
        this.message = t.getTitle();
        this.reporterName = t.getDescription();
        this.reporterEmail = t.getCategory();
        this.reporterPhone = t.getNotes();
        // The flag comes from the TempReport; the image itself is not part of this body.
        this.hasImage = t.hasImage();
    }
}
