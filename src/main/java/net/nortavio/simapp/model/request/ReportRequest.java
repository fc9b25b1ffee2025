/*
 * Copies a TempReport's location, address, message and reporter contact details into the JSON body
 * for sending a report. The image itself is not included; hasImage only flags that one exists.
 */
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

    public ReportRequest(TempReport report) {
        // Wrapped through ReportLatLng(LatLng), so a null LatLng is sent as 0,0.
        this.location = new ReportLatLng(report.getLatLng());
        this.street = report.getStreet();
        this.streetNumber = report.getStreetNumber();
        // Postal code comes from report.location; without a location it is sent as an empty
        // string.
        this.postalcode = report.location == null ? "" : report.location.getPostalCode();
        this.town = report.getCity();
        this.message = report.getMessage();
        this.reporterName = report.getReporterName();
        this.reporterEmail = report.getReporterEmail();
        this.reporterPhone = report.getReporterPhone();
        this.hasImage = report.hasImage();
    }
}
