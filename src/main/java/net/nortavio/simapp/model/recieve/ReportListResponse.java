/*
 * Response body holding Report entries from the JSON "data" array.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ReportListResponse extends ApiResponse {

    @SerializedName("data")
    ArrayList<Report> reports;

    /**
     * A missing list becomes a stored empty one, so callers never see null.
     */
    public final ArrayList<Report> getReports() {
        if (reports == null) {
            reports = new ArrayList<>();
        }
        return reports;
    }
}
