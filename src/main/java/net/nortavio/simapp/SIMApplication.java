package net.nortavio.simapp;

import android.content.Context;
import android.text.TextUtils;

import com.squareup.a.aa;
import com.squareup.a.ab;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import java.util.ArrayList;

import net.nortavio.simapp.model.cache.ResponseCache;
import net.nortavio.simapp.model.recieve.ApiResponse;
import net.nortavio.simapp.model.recieve.CalendarListResponse;
import net.nortavio.simapp.model.recieve.EntryListResponse;
import net.nortavio.simapp.model.recieve.ItemListResponse;
import net.nortavio.simapp.model.recieve.ItemResponse;
import net.nortavio.simapp.model.recieve.ModuleInfo;
import net.nortavio.simapp.model.recieve.ReportListResponse;
import net.nortavio.simapp.tools.AprilFoolsHelper;
import net.nortavio.simapp.tools.ApiClient;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Holds the module list and an in-memory response cache shared by all screens.
 */
public class SIMApplication extends c.a.a.e {
    ResponseCache modelStore = new ResponseCache();
    public ArrayList<ModuleInfo> modules;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        android.support.b.a_2.a(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Authentication with your app's consumer key and consumer secret (unique to your app)
        a.a.a.a.d_2.a(
                this,
                new com.twitter.sdk.android.a_2(new TwitterAuthConfig(
                        "YOUR_TWITTER_CONSUMER_KEY",
                        "YOUR_TWITTER_CONSUMER_SECRET"
                ))
        );

        // Image loader with its own downloader
        ab.a_2 imageLoaderBuilder = new ab.a_2(this);
        aa downloader = new aa(this, (byte) 0);
        if (imageLoaderBuilder.a != null) {
            throw new IllegalStateException("Downloader already set.");
        }
        imageLoaderBuilder.a = downloader;
        ab.a(imageLoaderBuilder.a());

        if (AprilFoolsHelper.isAprilFools(this)) {
            d.a.a.a.a_2.a_3 fontConfig = new d.a.a.a.a_2.a_3();
            // A literal path is never empty, so this always stores true.
            fontConfig.d_4 = !TextUtils.isEmpty("fonts/ComicSans.ttf");
            fontConfig.e = "fonts/ComicSans.ttf";
            fontConfig.c = R.attr.fontPath;
            d.a.a.a.a_2.a(fontConfig.a());
        }
    }

    @Override
    public final String a() {
        // Analytics URL taken from resources.
        return getString(R.string.piwikUrl);
    }

    @Override
    public final Integer b() {
        // Analytics site id taken from resources.
        return getResources().getInteger(R.integer.piwikId);
    }

    /**
     * Created lazily, so callers never get null.
     */
    public final ArrayList<ModuleInfo> getModules() {
        if (modules == null)
            modules = new ArrayList<ModuleInfo>();

        return modules;
    }

    /**
     * A cached response is passed to the callback synchronously. A missed one is fetched and
     * cached by the callback wrapper before it is forwarded. The callback may be null.
     */
    public final void loadDetail(String id, ApiClient.ResultListener<ItemListResponse> callback) {
        // The store is keyed by id alone. An id must therefore only be loaded through one of these
        // methods, since the entry is cast to this method's response type.
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response != null) {
            if (callback != null)
                callback.onSuccess((ItemListResponse) response);
        } else {
            ApiClient.fetchItems(this, id, new DetailCacheCallback(this, id, callback));
        }
    }

    public final void loadCategory(String catId, ApiClient.ResultListener<ItemResponse> callback) {
        ApiResponse response = modelStore.getCachedResponse(catId);

        if (response != null) {
            if (callback != null)
                callback.onSuccess((ItemResponse) response);
        } else {
            ApiClient.fetchItemLists(this, catId, new FeedCacheCallback(this, catId, callback));
        }
    }

    public final void loadArticle(String id, ApiClient.ResultListener<EntryListResponse> callback) {
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response != null) {
            if (callback != null)
                callback.onSuccess((EntryListResponse) response);
        } else {
            ApiClient.fetchTwitters(this, id, new ItemCacheCallback(this, id, callback));
        }
    }

    public final void loadHeader(boolean forceFetch, String id, ApiClient.ResultListener<ReportListResponse>
            callback) {
        ApiResponse response = modelStore.getCachedResponse(id);

        // forceFetch skips the cache. The fetch takes no id, but its result is still stored under
        // id and replaces any earlier entry.
        if (response == null || forceFetch) {
            ApiClient.fetchReports(this, new HeaderCacheCallback(this, id, callback));
        } else {
            if (callback != null)
                callback.onSuccess((ReportListResponse) response);
        }
    }

    public final void loadBanner(String id, ApiClient.ResultListener<CalendarListResponse> callback) {
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response == null) {
            ApiClient.fetchCalendars(this, id, new BannerCacheCallback(this, id, callback));
        } else {
            if (callback != null)
                callback.onSuccess((CalendarListResponse) response);
        }
    }
}
