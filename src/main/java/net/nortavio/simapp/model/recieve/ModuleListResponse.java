/*
 * Response body listing ModuleInfo entries from the JSON "data" array.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ModuleListResponse extends ApiResponse {

    @SerializedName("data")
    ArrayList<ModuleInfo> modules;

    /**
     * A missing list becomes a stored empty list, so callers can iterate without a null check.
     */
    public final ArrayList<ModuleInfo> getModules() {
        if (modules == null) {
            modules = new ArrayList<>();
        }
        return modules;
    }

}
