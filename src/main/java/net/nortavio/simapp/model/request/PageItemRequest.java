/*
 * Request body pairing a page id with an item id, sent as JSON keys pageId and itemId.
 */
package net.nortavio.simapp.model.request;

import com.google.gson.annotations.SerializedName;

public final class PageItemRequest {

    @SerializedName("pageId")
    int pageId;

    @SerializedName("itemId")
    int itemId;

    public PageItemRequest(int pageId, int itemId) {
        this.pageId = pageId;
        this.itemId = itemId;
    }
}
