/*
 * Holds one calendar event as Gson reads it from JSON and as Android passes it between components
 * in a Parcel. Getters turn missing strings and lists into empty values and keep them. The start
 * date text is parsed with HttpDateFormat and formatted for display by formatStartDate.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.nortavio.simapp.tools.HttpDateFormat;

public class Calendar implements Parcelable {
    /**
     * Android looks this field up to rebuild Calendar objects from a Parcel; it delegates to
     * Calendar(Parcel).
     */
    public static final Creator CREATOR = new CalendarCreator();

    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("text")
    String text;

    @SerializedName("thumbnail")
    String thumbnail;

    @SerializedName("startDate")
    public String startDate;

    @SerializedName("endDate")
    public String endDate;

    @SerializedName("location")
    String location;

    @SerializedName("startAllDay")
    public boolean startAllDay;

    @SerializedName("endAllDay")
    public boolean endAllDay;

    @SerializedName("images")
    ArrayList<ItemImage> images;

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

    public final String getText() {
        if (text == null) {
            text = "";
        }
        return text;
    }

    /**
     * When the thumbnail field is empty, the id of the first image with a non-empty id stands in;
     * with image ids "" and "a" the result is "a".
     */
    public final String getThumbnail() {
        if (thumbnail == null) {
            thumbnail = "";
        }

        if ((thumbnail.length() == 0)) {
            for (ItemImage itemImage : getImages()) {
                if (itemImage.getId().length() > 0) {
                    return itemImage.getId();
                }
            }
        }
        return thumbnail;
    }

    public final Date getStartDate() {
        if (startDate == null) {
            startDate = "";
        }

        Date date;
        try {
            // Empty or unreadable start text prints a stack trace and yields null, which
            // formatStartDate shows as an empty string.
            date = new HttpDateFormat().parse(startDate);
        }
        catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        return date;
    }

    public final String getLocation() {
        if (location == null) {
            location = "";
        }
        return location;
    }

    public final ArrayList<ItemImage> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    /**
     * Returns the thumbnail, else the first non-empty image id, else an empty string.
     */
    public final String getImageUrl() {
        if ((getThumbnail().length() > 0)) {
            return getThumbnail();
        }
        else {
            for (ItemImage itemImage : getImages()) {
                if (itemImage.getId().length() > 0) {
                    return itemImage.getId();
                }
            }
        }

        return "";
    }

    /**
     * fullDate true gives the full month name and year only; false gives abbreviated weekday, day,
     * short month and year, all in the given locale.
     */
    public final String formatStartDate(boolean fullDate, Locale locale) {
        Date date = getStartDate();

        SimpleDateFormat formatter;
        if (fullDate) {
            formatter = new SimpleDateFormat("MMMM yyyy", locale);
        }
        else {
            formatter = new SimpleDateFormat("EE d MMM yyyy", locale);
        }

        return date == null ? "" : formatter.format(date);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Calendar(Parcel in) {
        String[] stringValues = new String[7];
        // The array length must equal the seven strings writeToParcel writes, and the indexes
        // follow that same order.
        in.readStringArray(stringValues);
        this.id = stringValues[0];
        this.title = stringValues[1];
        this.text = stringValues[2];
        this.thumbnail = stringValues[3];
        this.startDate = stringValues[4];
        this.endDate = stringValues[5];
        this.location = stringValues[6];

        byte[] booleanValues = new byte[2];
        in.readByteArray(booleanValues);
        // Booleans travel as bytes: any non-zero byte reads as true.
        this.startAllDay = booleanValues[0] != 0;
        this.endAllDay = booleanValues[1] != 0;

        // Images come last, after the strings and the two flag bytes; reading out of order would
        // misalign every later field.
        this.images = in.readArrayList(ItemImage.class.getClassLoader());
    }

    /**
     * Empty instance for code that fills the fields itself, such as Gson.
     */
    public Calendar () {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Write order here is the read order in Calendar(Parcel): strings, then flag bytes, then
        // the image list.
        out.writeStringArray(new String[]{
                this.id,
                this.title,
                this.text,
                this.thumbnail,
                this.startDate,
                this.endDate,
                this.location
        });
        out.writeByteArray(new byte[]{
                (byte)(this.startAllDay ? 1 : 0),
                (byte)(this.endAllDay ? 1 : 0)
        });
        out.writeList(this.images);
    }
}
