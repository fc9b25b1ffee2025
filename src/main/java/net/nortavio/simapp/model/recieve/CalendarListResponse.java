/*
 * Response body whose JSON "data" array Gson fills with Calendar objects; null when that key is
 * absent.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class CalendarListResponse extends ApiResponse {
    public CalendarListResponse() {
    }

    
    @SerializedName("data")
    public ArrayList<Calendar> calendars;
}
