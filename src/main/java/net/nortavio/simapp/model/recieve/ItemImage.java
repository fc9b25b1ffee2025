/*
 * Describes one image by id and title, read from JSON by Gson or from a Parcel as two strings;
 * Item and Calendar return a non-empty id from their getImageUrl.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ItemImage implements Parcelable {
    public static final Creator CREATOR = new ItemImageCreator();

    @SerializedName("id")
    String id;

    @SerializedName("title")
    public String title;

    /**
     * A null id becomes a stored empty string, which Item and Calendar skip when picking an image.
     */
    public final String getId() {
        if (id == null) {
            id = "";
        }
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ItemImage(Parcel in) {
        String[] stringValues = new String[2];
        // Reads id then title, the order writeToParcel writes; the array must hold exactly the two
        // strings written.
        in.readStringArray(stringValues);
        this.id = stringValues[0];
        this.title = stringValues[1];
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{
            this.id,
            this.title
        });
    }
}
