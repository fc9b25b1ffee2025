/*
 * Response body whose JSON "data" array Gson fills with Item objects; null if absent.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ItemListResponse extends ApiResponse {

    @SerializedName("data")
    public ArrayList<Item> items;
}
