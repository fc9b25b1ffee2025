package net.nortavio.afvalalert.api;

import net.nortavio.afvalalert.AppResources;

/**
 * Each type has a title string, a circle drawable, a key and a notification text. The key both
 * matches the API type and names its settings switch.
 */
public enum GarbageType {
    REST(AppResources.string.gt_rest, AppResources.drawable.circle_rest, "restafval", AppResources.string.gt_rest_notification_text),
    /**
     * Shares REST's title, image and text so that both "restafval" and "rest" show as the same
     * type.
     */
    REST2(AppResources.string.gt_rest, AppResources.drawable.circle_rest, "rest", AppResources.string.gt_rest_notification_text),
    REST_BIG(AppResources.string.gt_rest_big, AppResources.drawable.circle_rest_coarse, "grof_rest", AppResources.string.gt_rest_big_notification_text),
    GFT(AppResources.string.gt_gft, AppResources.drawable.circle_gft, "gft", AppResources.string.gt_gft_notification_text),
    GFT_BIG(AppResources.string.gt_gft_big, AppResources.drawable.circle_gft_big, "grof_tuin", AppResources.string.gt_gft_big_notification_text),
    PAPER(AppResources.string.gt_paper, AppResources.drawable.circle_paper, "papier", AppResources.string.gt_paper_notification_text),
    PLASTIC(AppResources.string.gt_plastic, AppResources.drawable.circle_plastic, "plastic", AppResources.string.gt_plastic_notification_text),
    CHEMO(AppResources.string.gt_chemo, AppResources.drawable.circle_chemo, "chemo", AppResources.string.gt_chemo_notification_text),
    TEXTILE(AppResources.string.gt_textile, AppResources.drawable.circle_textile, "textiel", AppResources.string.gt_textile_notification_text),
    GLASS(AppResources.string.gt_glass, AppResources.drawable.circle_glass, "glas", AppResources.string.gt_glass_notification_text),
    APPLIANCES(AppResources.string.gt_appliances, AppResources.drawable.circle_appliances, "witgoed", AppResources.string.gt_appliances_notification_text),
    UNKNOWN(AppResources.string.gt_unknown, AppResources.drawable.circle_unknown, "unknown", AppResources.string.gt_unknown_notification_text);

    private static final String TAG = "GarbageType";

    public int titleId;
    public int imageId;
    public String prefName;
    public int notificationMessageId;

    GarbageType(int titleId, int imageId, String prefName, int notificationMessageId) {
        this.titleId = titleId;
        this.imageId = imageId;
        this.prefName = prefName;
        this.notificationMessageId = notificationMessageId;
    }

    /**
     * Compares exactly and case-sensitively against prefName. The first match wins, so prefName
     * values must stay unique. Anything unlisted gives UNKNOWN. name must not be null.
     */
    public static GarbageType garbageTypeFromString(String name) {
        // Caches values(), which returns a new array copy on every call.
        if (allTypes == null) {
            allTypes = GarbageType.values();
        }
        for (GarbageType type : allTypes) {
            if (name.equals(type.prefName)) {
                return type;
            }
        }

        return UNKNOWN;
    }

    private static GarbageType[] allTypes = null;
}
