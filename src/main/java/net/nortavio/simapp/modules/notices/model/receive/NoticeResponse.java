package net.nortavio.simapp.modules.notices.model.receive;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import net.nortavio.simapp.model.recieve.ApiResponse;

/**
 * Response to the Notice request
 */
public final class NoticeResponse extends ApiResponse {
    //region Class variables
    @SerializedName("result")
    private ArrayList<Notice> notices;
    //endregion

    /**
     * Gets the Notices returned by the Web API
     *
     * @return List of Notices
     */
    public final ArrayList<Notice> getNotices() {
        // Created on demand so callers can iterate or addAll even when the result key is missing
        // or null.
        if (notices == null)
            notices = new ArrayList<>();
        return notices;
    }
}
