/*
 * Gson model for who carries out a collection: a name and an image URL.
 */
package net.nortavio.afvalalert.api;

import com.google.gson.annotations.SerializedName;

public class Executor {
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("name")
    public String name;
}
