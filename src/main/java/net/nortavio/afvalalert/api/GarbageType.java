/*
 * Maps the type strings in the calendar and location feeds to display data: a title, a round icon
 * and a notification text, all as Android resource ids. prefName is both the string matched
 * against the feed and the preference key AlarmScheduler reads to decide whether that type is
 * notified.
 */
package net.nortavio.afvalalert.api;

import net.nortavio.afvalalert.R;

public enum GarbageType {
    REST(R.string.gt_rest, R.drawable.circle_rest, "restafval", R.string.gt_rest_notification_text),
    /**
     * REST2 shares REST's title, icon and text, so the feed values restafval and rest display
     * alike, yet each keeps its own preference key.
     */
    REST2(R.string.gt_rest, R.drawable.circle_rest, "rest", R.string.gt_rest_notification_text),
    REST_BIG(R.string.gt_rest_big, R.drawable.circle_rest_coarse, "grof_rest", R.string.gt_rest_big_notification_text),
    GFT(R.string.gt_gft, R.drawable.circle_gft, "gft", R.string.gt_gft_notification_text),
    GFT_BIG(R.string.gt_gft_big, R.drawable.circle_gft_big, "grof_tuin", R.string.gt_gft_big_notification_text),
    PAPER(R.string.gt_paper, R.drawable.circle_paper, "papier", R.string.gt_paper_notification_text),
    PLASTIC(R.string.gt_plastic, R.drawable.circle_plastic, "plastic", R.string.gt_plastic_notification_text),
    CHEMO(R.string.gt_chemo, R.drawable.circle_chemo, "chemo", R.string.gt_chemo_notification_text),
    TEXTILE(R.string.gt_textile, R.drawable.circle_textile, "textiel", R.string.gt_textile_notification_text),
    GLASS(R.string.gt_glass, R.drawable.circle_glass, "glas", R.string.gt_glass_notification_text),
    APPLIANCES(R.string.gt_appliances, R.drawable.circle_appliances, "witgoed", R.string.gt_appliances_notification_text),
    /**
     * UNKNOWN is the fallback for unmatched strings, and its notification text is also
     * NotificationTask's default message.
     */
    UNKNOWN(R.string.gt_unknown, R.drawable.circle_unknown, "unknown", R.string.gt_unknown_notification_text);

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
     * values must stay unique. Anything unlisted, or a null name, gives UNKNOWN.
     */
    public static GarbageType garbageTypeFromString(String name) {
        // values() returns a new array on each call, so the array is built once and reused on
        // later lookups.
        if (allTypes == null) {
            allTypes = GarbageType.values();
        }
        for (GarbageType type : allTypes) {
            if (type.prefName.equals(name)) {
                return type;
            }
        }

        return UNKNOWN;
    }

    private static GarbageType[] allTypes = null;
}
