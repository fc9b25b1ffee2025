/*
 * One dated comment on a report, read from JSON or a Parcel; getDate parses the date text with
 * HttpDateFormat.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.util.Date;

import net.nortavio.simapp.tools.HttpDateFormat;

public class ReportComment implements Parcelable {
    public static final Creator CREATOR = new ReportCommentCreator();

    @SerializedName("date")
    String date;


    @SerializedName("comment")
    public String comment;

    public final Date getDate() {
        if (date == null) {
            // Null text is stored as empty, which does not parse, so a missing date also returns
            // null after printing a stack trace.
            date = "";
        }

        Date parsedDate;

        try {
            parsedDate = new HttpDateFormat().parse(date);
        }
        catch (ParseException e) {
            e.printStackTrace();
            parsedDate = null;
        }

        return parsedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ReportComment(Parcel in) {
        String[] stringValues = new String[2];
        // Reads date then comment, matching writeToParcel; the array must hold exactly the two
        // strings written.
        in.readStringArray(stringValues);
        this.date = stringValues[0];
        this.comment = stringValues[1];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{
                this.date,
                this.comment
        });
    }
}
