/*
 * Gson maps the API's JSON onto the public raw fields of a notice, keeping dates and type as
 * strings. Typed values such as the type enum, parsed dates and distance are derived lazily by the
 * getters and cached in private fields. The object is Parcelable: writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, and NoticeCreator rebuilds instances
 * through that constructor. A location of exactly 0 coordinates counts as absent.
 */
package net.nortavio.simapp.modules.notices.model.receive;

import android.annotation.SuppressLint;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.nortavio.simapp.tools.StringUtils;

/**
 * Notice entity and its association with the json returned by the Web API
 */
@SuppressLint("SimpleDateFormat")
public class Notice implements Parcelable {
    //region Class constants
    public static final Creator CREATOR = new NoticeCreator();
    //endregion

    //region Class variables
    @SerializedName("id")
    public int noticeId;
    @SerializedName("client_id")
    public String clientId;
    @SerializedName("resource_id")
    public String resourceId;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("sub_title")
    public String subTitle;
    @SerializedName("description")
    public String description;
    @SerializedName("additional_info")
    public String additionalInfo;
    /**
     * The raw start_date text that getStartDate parses with the pattern yyyy-MM-dd'T'HH:mm:ssZ,
     * which expects a numeric zone offset such as +0100.
     */
    @SerializedName("start_date")
    public String startDate;
    @SerializedName("end_date")
    public String endDate;
    @SerializedName("modification_at")
    public String modificationAt;
    @SerializedName("deleted_at")
    public String deletedAt;
    @SerializedName("publisher")
    public String publisher;
    @SerializedName("publication_url")
    public String publicationUrl;
    @SerializedName("location")
    public NoticeLocation location;
    /**
     * Cache for getType; it is parcelled as its ordinal.
     */
    private NoticeType typeEnum;
    /**
     * Parsed date caches. The raw strings are parcelled too, so a date that never parsed can be
     * tried again after unparcelling.
     */
    private Date startDateTime;
    private Date endDateTime;
    private Date modificationDateTime;
    private Date deletedDateTime;
    /**
     * Metres to distanceOrigin, as returned by Location.distanceTo.
     */
    private double distance;
    // The location distance was computed from; not parcelled.
    private transient Location distanceOrigin;
    //endregion

    //region Parcelable constructor
    public Notice(Parcel source) {
        // Reads must follow writeToParcel's order exactly, since a Parcel has no field names.
        noticeId = source.readInt();
        clientId = source.readString();
        resourceId = source.readString();
        type = source.readString();
        title = source.readString();
        subTitle = source.readString();
        description = source.readString();
        additionalInfo = source.readString();
        startDate = source.readString();
        endDate = source.readString();
        modificationAt = source.readString();
        deletedAt = source.readString();
        publisher = source.readString();
        publicationUrl = source.readString();
        location = source.readParcelable(NoticeLocation.class.getClassLoader());

        // Enumtype
        final int typeEnumOrdinal = source.readInt();
        // -1 marks a null enum. The ordinal maps back correctly only while NoticeType keeps the
        // same constant order on both sides.
        if (typeEnumOrdinal == -1)
            typeEnum = null;
        else
            typeEnum = NoticeType.values()[typeEnumOrdinal];

        // Date types
        final long startDateTimeMilis = source.readLong();
        // 0 stands for null, so a date exactly at the epoch would come back as null.
        startDateTime = startDateTimeMilis == 0 ? null : new Date(startDateTimeMilis);

        final long endDateTimeMilis = source.readLong();
        endDateTime = endDateTimeMilis == 0 ? null : new Date(endDateTimeMilis);

        final long modificationDateTimeMilis = source.readLong();
        modificationDateTime = modificationDateTimeMilis == 0 ? null : new Date(modificationDateTimeMilis);

        final long deletedDateTimeMilis = source.readLong();
        deletedDateTime = deletedDateTimeMilis == 0 ? null : new Date(deletedDateTimeMilis);
        // distanceOrigin is not read back, so the first distanceFrom call on this copy computes
        // the distance again.
        distance = source.readDouble();
    }
    //endregion

    //region Parcelable wite to destination
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order mirrors the Parcel constructor; adding a field means adding it at the same
        // position in both.
        dest.writeInt(noticeId);
        dest.writeString(clientId);
        dest.writeString(resourceId);
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(description);
        dest.writeString(additionalInfo);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(modificationAt);
        dest.writeString(deletedAt);
        dest.writeString(publisher);
        dest.writeString(publicationUrl);
        dest.writeParcelable(location, flags);

        // Enums
        dest.writeInt(typeEnum == null ? -1 : typeEnum.ordinal());

        // Dates
        dest.writeLong(startDateTime == null ? 0 : startDateTime.getTime());
        dest.writeLong(endDateTime == null ? 0 : endDateTime.getTime());
        dest.writeLong(modificationDateTime == null ? 0 : modificationDateTime.getTime());
        dest.writeLong(deletedDateTime == null ? 0 : deletedDateTime.getTime());
        dest.writeDouble(distance);
    }
    //endregion

    //region Parcelable contents description
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
    //endregion

    //region Getters
    public final NoticeType getType() {
        // Parsed once from the raw type string and cached, including into parcels. A missing type
        // is read as "", which matches no constant.
        if (typeEnum == null)
            typeEnum = NoticeType.fromString(type == null ? "" : type);
        return typeEnum;
    }

    /**
     * Replaces a null type with "" in the field itself, so a later parcel carries "" instead of
     * null.
     */
    public final String getTypeName() {
        if (type == null)
            type = "";
        return StringUtils.capitalizeFirst(type);
    }


    public final String getTitle() {
        // Only null falls back to "Onbekend"; an empty title is returned unchanged.
        return title == null ? "Onbekend" : title;
    }

    public final Date getStartDate() {
        // A null or unparseable startDate makes parse throw, and the catch returns null without
        // caching, so each later call tries to parse again.
        if (startDateTime == null) {
            DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                startDateTime = apiDateFormat.parse(startDate);
            } catch (Exception e) {
                return null;
            }
        }
        return startDateTime;
    }

    public final String getStartDateText() {
        // Called for its side effect of filling startDateTime, which is then read directly.
        getStartDate();
        // Formats as day/month/year in the device's default time zone, so the shown day can differ
        // from the day in the API string near midnight.
        final DateFormat shownViewFormat = new SimpleDateFormat("dd/MM/yyyy");
        return startDateTime == null ? "Onbekend" : shownViewFormat.format(startDateTime);
    }

    public final double distanceFrom(Location other) {
        // Only the exact pair (0, 0) counts as missing here. Double.MAX_VALUE places such notices
        // after every real distance in an ascending comparison.
        if (location == null || (location.latitude == 0 && location.longitude == 0))
            return Double.MAX_VALUE;

        // The stored distance is returned while the argument is the location object it was computed
        // from, so a new fix (or a parcelled copy) computes it again.
        if (other != distanceOrigin) {
            // Location needs a provider string; this one only labels the object.
            Location locationTarget = new Location("selfmade");
            locationTarget.setLatitude(location.latitude);
            locationTarget.setLongitude(location.longitude);
            // distanceTo returns float metres, widened to double.
            distance = locationTarget.distanceTo(other);
            distanceOrigin = other;
        }
        return distance;
    }


    public final String getEndDateText() {
        // As with the start date, a null or unparseable endDate yields "Onbekend" on every call
        // and leaves the cache empty.
        if (endDateTime == null) {
            DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                endDateTime = apiDateFormat.parse(endDate);
            } catch (Exception e) {
                return "Onbekend";
            }
        }
        final DateFormat shownViewFormat = new SimpleDateFormat("dd/MM/yyyy");
        return shownViewFormat.format(endDateTime);
    }

    public final String getModificationDateText() {
        // Same lazy parse for modificationAt, also returning "Onbekend" on failure without
        // caching.
        if (modificationDateTime == null) {
            DateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            try {
                modificationDateTime = apiDateFormat.parse(modificationAt);
            } catch (Exception e) {
                return "Onbekend";
            }
        }
        final DateFormat shownViewFormat = new SimpleDateFormat("dd/MM/yyyy");
        return shownViewFormat.format(modificationDateTime);
    }
    //endregion

    //region Block utility functions


    public final boolean hasLocation() {
        // False when either coordinate is exactly 0; for example, latitude 52.5 with longitude 0
        // gives false.
        return location != null && location.latitude != 0 && location.longitude != 0;
    }

    /**
     * Get the location of the Notice
     *
     * @return coordinates of the notice. Null if not available
     */
    public final LatLng getLatLng() {
        // Null whenever hasLocation is false, so callers must check before placing a map marker.
        return hasLocation() ? new LatLng(location.latitude, location.longitude) : null;
    }
    //endregion

}
