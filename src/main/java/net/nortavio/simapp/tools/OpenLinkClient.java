/*
 * Takes over every link a WebView tries to open. It records an analytics event that describes the
 * link and the content it came from, then hands the URL to another app through a VIEW intent. The
 * constructor stores the activity and the content and parent identifiers, which
 * shouldOverrideUrlLoading reads on each click.
 */
package net.nortavio.simapp.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.nortavio.simapp.model.recieve.ModuleType;

public final class OpenLinkClient extends WebViewClient {
    Activity ctx;
    ModuleType type;
    String contentId;
    String contentTitle;
    String parentId;
    String parentTitle;

    public OpenLinkClient(Activity ctx, ModuleType type, String contentId, String contentTitle, String parentId, String parentTitle) {
        this.ctx = ctx;
        this.type = type;
        this.contentId = contentId;
        this.contentTitle = contentTitle;
        this.parentId = parentId;
        this.parentTitle = parentTitle;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Item list and calendar events put the parent id and title in the label, item events put
        // only the URL there, and other module types record no event.
        switch (this.type) {
            case itemlist:
                if (this.ctx != null)
                    AnalyticsHelper.getTracker(this.ctx).trackEvent("itemlist_" + this.contentId + ":" + this.contentTitle, "itemlistOpenLink_" + this.contentId + ":" + this.contentTitle, "itemlistOpenLink_" + this.parentId + ":" + this.parentTitle + "_" + url);
                break;
            case item:
                if (this.ctx != null)
                    AnalyticsHelper.getTracker(this.ctx).trackEvent("item_" + this.contentId + ":" + this.contentTitle, "itemOpenLink_" + this.contentId + ":" + this.contentTitle, "itemOpenLink_" + url);
                break;
            case calendar:
                if (this.ctx != null)
                    AnalyticsHelper.getTracker(this.ctx).trackEvent("calendar_" + this.contentId + ":" + this.contentTitle, "calendarOpenLink_" + this.contentId + ":" + this.contentTitle, "calendarOpenLink_" + this.parentId + ":" + this.parentTitle + "_" + url);
                break;
        }
        // If no installed activity handles the URL, the click has no visible effect.
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // alleen starten als er een app gevonden is om de Intent te openen
        if (this.ctx.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
            this.ctx.startActivity(intent);
        }
        // Returning true stops the WebView from loading the link itself, whether or not an app was
        // started.
        return true;
    }
}
