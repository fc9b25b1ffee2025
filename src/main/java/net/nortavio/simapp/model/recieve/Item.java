/*
 * Holds one content item as read from JSON or a Parcel, including its images and child items, so
 * items form a tree. Getters replace missing strings and lists with empty values and store them.
 * Equality and hashing use only the id, so a parcelled copy equals the original in map lookups.
 */
package net.nortavio.simapp.model.recieve;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Item implements Parcelable {
    public static final Creator CREATOR = new ItemCreator();

    @SerializedName("id")
    String id;

    @SerializedName("title")
    String title;

    @SerializedName("text")
    String text;

    @SerializedName("thumbnail")
    String thumbnail;

    @SerializedName("images")
    ArrayList<ItemImage> images;

    @SerializedName("items")
    ArrayList<Item> items;

    /**
     * Wraps a list as the children of a new item with no id, whose getId is therefore empty.
     */
    public static Item fromItems(ArrayList<Item> items) {
        Item item = new Item();
        item.items = items;
        return item;
    }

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
     * An empty thumbnail falls back to the id of the first image with a non-empty id.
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

    public final ArrayList<ItemImage> getImages() {
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public final ArrayList<Item> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Items are equal by id, so an item read back from a saved state still finds its parent in
     * ItemListFragment's parent map.
     */
    @Override
    public boolean equals(Object o) {
        // Both ids pass through getId, so null ids compare as empty strings and two items without
        // ids are equal.
        return o instanceof Item && ((Item) o).getId().equals(getId());
    }

    @Override
    public int hashCode() {
        // Hashes the same value equals compares, keeping hash-based maps and sets consistent.
        return getId().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Item(Parcel in) {
        // Reads four strings, then images, then children, the same order writeToParcel writes; the
        // array length must match the four written.
        String[] stringValues = new String[4];
        in.readStringArray(stringValues);
        this.id = stringValues[0];
        this.title = stringValues[1];
        this.text = stringValues[2];
        this.thumbnail = stringValues[3];
        this.images = in.readArrayList(ItemImage.class.getClassLoader());
        // Child items are read back recursively through Item's own creator, since writeList wrote
        // each one as a Parcelable.
        this.items = in.readArrayList(Item.class.getClassLoader());
    }

    public Item () {
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeStringArray(new String[]{
            this.id,
            this.title,
            this.text,
            this.thumbnail
        });
        out.writeList(this.images);
        out.writeList(this.items);
    }

    /**
     * Thumbnail, else the first non-empty image id, else an empty string.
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
}
