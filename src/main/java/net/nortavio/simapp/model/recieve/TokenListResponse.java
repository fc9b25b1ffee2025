/*
 * Response body whose JSON "data" array Gson fills with AuthToken entries.
 */
package net.nortavio.simapp.model.recieve;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class TokenListResponse extends ApiResponse {

    @SerializedName("data")
    public ArrayList<AuthToken> tokens;

}
