/*
 * Holds one report with its place, address parts, message, reporter details and comments, filled
 * by Gson from JSON or rebuilt from a Parcel. Getters turn missing values into empty strings, an
 * empty list or a 0,0 location and keep them. imageUri has no SerializedName of its own and is
 * parcelled as the sixteenth string, with location and comments following as a Parcelable and a
 * list.
 */
package net.nortavio.simapp.model.recieve;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.nortavio.simapp.tools.HttpDateFormat;

import nl.simgroep.SIMApp.Dronten.R;

public class Report implements Parcelable {
    /**
     * Android uses this to rebuild Report objects from a Parcel through Report(Parcel).
     */
    public static final Creator CREATOR = new ReportCreator();

    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("lastUpdate")
    String lastUpdate;

    @SerializedName("created")
    String created;

    @SerializedName("finished")
    String finished;

    @SerializedName("category")
    String category;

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

    @SerializedName("image")
    String image;

    @SerializedName("reporterName")
    String reporterName;

    @SerializedName("reporterPhone")
    String reporterPhone;

    @SerializedName("reporterEmail")
    String reporterEmail;

    @SerializedName("completed")
    public boolean completed;

    @SerializedName("comments")
    ArrayList<ReportComment> comments;

    /**
     * hasImage tests only this field, never the image string from JSON.
     */
    public Uri imageUri;

    public final String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    public final String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    /**
     * Null text is first stored as empty, which does not parse, so a missing date also ends as
     * null after a printed stack trace.
     */
    private Date getCreatedDate() {
        if (created == null) {
            created = "";
        }

        Date date;
        try {
            date = new HttpDateFormat().parse(created);
        }
        catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        return date;
    }

    /**
     * A missing location becomes a stored ReportLatLng at 0,0.
     */
    public final ReportLatLng getLocation() {
        if (location == null) {
            location = new ReportLatLng();
        }
        return location;
    }

    private String getStreet() {
        if (street == null) {
            street = "";
        }
        return street;
    }

    private String getTown() {
        if (town == null) {
            town = "";
        }
        return town;
    }

    public final String getMessage() {
        if (message == null) {
            message = "";
        }
        return message;
    }

    /**
     * Returns the JSON image text; an absent value reads as an empty string.
     */
    public final String getImage() {
        if (image == null) {
            image = "";
        }
        return image;
    }

    /**
     * Missing comments become a stored empty list.
     */
    public final ArrayList<ReportComment> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    public final boolean hasImage() {
        return imageUri != null;
    }

    /**
     * Picks the first non-empty of title, street and town, else the localized empty-title
     * resource; with an empty title and a set street, the street is shown.
     */
    public final String getDisplayTitle(Context ctx) {
        if (getTitle().length() > 0) {
            return getTitle();
        }
        else if (getStreet().length() > 0) {
            return getStreet();
        }
        else if (getTown().length() > 0) {
            return getTown();
        }
        else {
            return ctx.getString(R.string.report_empty_title);
        }
    }

    public final String formatCreated(Locale locale) {
        Date date = getCreatedDate();
        // A missing or unreadable creation date shows as no date.
        if (date == null) {
            return "";
        }

        SimpleDateFormat formatter;
        // Shows abbreviated weekday, day, short month, year and 24-hour time in brackets, in the
        // given locale.
        formatter = new SimpleDateFormat("EE d MMM yyyy (HH:mm)", locale);
        return formatter.format(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Report(Parcel in) {
        // The array must have the sixteen slots writeToParcel writes, read in the same order;
        // location and then comments follow the strings.
        String[] stringValues = new String[16];
        in.readStringArray(stringValues);
        this.id = stringValues[0];
        this.title = stringValues[1];
        this.lastUpdate = stringValues[2];
        this.created = stringValues[3];
        this.finished = stringValues[4];
        this.category = stringValues[5];
        this.street = stringValues[6];
        this.streetNumber = stringValues[7];
        this.postalcode = stringValues[8];
        this.town = stringValues[9];
        this.message = stringValues[10];
        this.image = stringValues[11];
        this.reporterName = stringValues[12];
        this.reporterPhone = stringValues[13];
        this.reporterEmail = stringValues[14];
        // The Uri travels as text; null text gives a null Uri, so hasImage stays false after the
        // round trip.
        this.imageUri = stringValues[15] == null ? null : Uri.parse(stringValues[15]);
        this.location = in.readParcelable(ReportLatLng.class.getClassLoader());
        this.comments = in.readArrayList(ReportComment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field order here must match Report(Parcel) exactly, since the strings are read back by
        // position.
        out.writeStringArray(new String[]{
                this.id,
                this.title,
                this.lastUpdate,
                this.created,
                this.finished,
                this.category,
                this.street,
                this.streetNumber,
                this.postalcode,
                this.town,
                this.message,
                this.image,
                this.reporterName,
                this.reporterPhone,
                this.reporterEmail,
                this.imageUri == null ? null : this.imageUri.toString()
        });
        // location may be null here; getLocation replaces a null read back with 0,0.
        out.writeParcelable(this.location, flags);
        out.writeList(this.comments);
    }
}
