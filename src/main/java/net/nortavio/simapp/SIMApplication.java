/*
 * Application object that sets up libraries at startup and acts as a per-id cache in front of the
 * API client. Each load method first checks the shared modelStore. On a hit it answers the
 * callback directly and synchronously. On a miss it starts a fetch wrapped in a matching cache
 * callback, which stores the result before passing it on. It also keeps the list of modules that
 * fragments look up by id.
 */
package net.nortavio.simapp;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.UrlConnectionDownloader;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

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

import org.piwik.sdk.PiwikApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

import nl.simgroep.SIMApp.Dronten.R;

public class SIMApplication extends PiwikApplication {
    /**
     * Package-private so the cache callbacks can write to it; one store is shared by every
     * response type, keyed only by module id.
     */
    ResponseCache modelStore = new ResponseCache();
    /**
     * Created lazily by getModules; SIMFragment searches it by id.
     */
    public ArrayList<ModuleInfo> modules;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Authentication with your app's consumer key and consumer secret (unique to your app)
        Fabric.with(
                this,
                new Twitter(new TwitterAuthConfig(
                        "YOUR_TWITTER_CONSUMER_KEY",
                        "YOUR_TWITTER_CONSUMER_SECRET"
                ))
        );

        // Image loader with its own downloader
        Picasso.Builder imageLoaderBuilder = new Picasso.Builder(this);
        // Picasso gets a builder with its own downloader; setSingletonInstance makes this the
        // instance behind later Picasso.with calls.
        imageLoaderBuilder.downloader(new UrlConnectionDownloader(this));
        Picasso.setSingletonInstance(imageLoaderBuilder.build());

        // The default font is only replaced when AprilFoolsHelper reports the date; otherwise the
        // calligraphy defaults stay as they are.
        if (AprilFoolsHelper.isAprilFools(this)) {
            CalligraphyConfig.Builder fontConfig = new CalligraphyConfig.Builder();
            fontConfig.setDefaultFontPath("fonts/ComicSans.ttf");
            fontConfig.setFontAttrId(R.attr.fontPath);
            CalligraphyConfig.initDefault(fontConfig.build());
        }
    }

    /**
     * Piwik tracker address and site id are read from resources.
     */
    @Override
    public final String getTrackerUrl() {
        return getString(R.string.piwikUrl);
    }

    @Override
    public final Integer getSiteId() {
        return getResources().getInteger(R.integer.piwikId);
    }

    /**
     * Never returns null; an empty list is created on first use and kept.
     */
    public final ArrayList<ModuleInfo> getModules() {
        if (modules == null)
            modules = new ArrayList<ModuleInfo>();

        return modules;
    }

    public final void loadItems(String id, ApiClient.ResultListener<ItemListResponse> callback) {
        // The cached entry is cast to this method's type, so it relies on one id holding one kind
        // of response.
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response != null) {
            if (callback != null)
                callback.onSuccess((ItemListResponse) response);
        } else {
            // The wrapper caches the result under id before calling back.
            ApiClient.fetchItems(this, id, new ItemsCacheCallback(this, id, callback));
        }
    }

    public final void loadItemLists(String id, ApiClient.ResultListener<ItemResponse> callback) {
        // Same hit-or-fetch pattern as loadItems, for ItemResponse.
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response != null) {
            if (callback != null)
                callback.onSuccess((ItemResponse) response);
        } else {
            ApiClient.fetchItemLists(this, id, new ItemListsCacheCallback(this, id, callback));
        }
    }

    public final void loadTwitters(String id, ApiClient.ResultListener<EntryListResponse> callback) {
        // Same pattern for tweet entries; TwittersCacheCallback does the caching.
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response != null) {
            if (callback != null)
                callback.onSuccess((EntryListResponse) response);
        } else {
            ApiClient.fetchTwitters(this, id, new TwittersCacheCallback(this, id, callback));
        }
    }

    /**
     * forceFetch skips the cache: with true, a fresh fetch is made even when a cached list exists,
     * and the new result replaces it.
     */
    public final void loadReports(boolean forceFetch, String id, ApiClient.ResultListener<ReportListResponse>
            callback) {
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response == null || forceFetch) {
            ApiClient.fetchReports(this, new ReportsCacheCallback(this, id, callback));
        } else {
            if (callback != null)
                callback.onSuccess((ReportListResponse) response);
        }
    }

    public final void loadCalendars(String id, ApiClient.ResultListener<CalendarListResponse> callback) {
        // Same hit-or-fetch flow, with the cache test written the other way round.
        ApiResponse response = modelStore.getCachedResponse(id);

        if (response == null) {
            ApiClient.fetchCalendars(this, id, new CalendarsCacheCallback(this, id, callback));
        } else {
            if (callback != null)
                callback.onSuccess((CalendarListResponse) response);
        }
    }
}
