package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * TwitterModuleData entries from the JSON "data" array; null if absent.
 */
public final class EntryListResponse extends ApiResponse {

    @SerializedName("data")
    public ArrayList<TwitterModuleData> entries;
}
