package net.nortavio.simapp.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.twitter.sdk.android.tweetui.SearchTimeline;
import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;
import com.twitter.sdk.android.tweetui.UserTimeline;

import java.util.ArrayList;

import net.nortavio.simapp.SIMFragment;
import net.nortavio.simapp.model.recieve.TwitterModuleData;
import net.nortavio.simapp.tools.AnalyticsHelper;

import nl.simgroep.SIMApp.Dronten.R;

/**
 * Shows a Twitter timeline for the first module entry that has a username or hashtags. A username
 * takes precedence over hashtags.
 */
public class TwitterFragment extends SIMFragment {

    @Bind(R.id.twitter_list) ListView list;
    @Bind(R.id.twitter_refresh) SwipeRefreshLayout refreshLayout;
    /**
     * True from creating a timeline adapter until its first data change. That first change
     * installs the adapter in the list.
     */
    boolean pendingLoad;

    String query = null;
    ArrayList<TwitterModuleData> modules = null;

    // Called by the adapter observers when the timeline data changes
    void onTimelineChanged(TweetTimelineListAdapter adapter) {
        // The first change after a load sets the adapter. An empty timeline counts as an error.
        if (pendingLoad) {
            // Stop loading
            refreshLayout.setRefreshing(false);
            list.setAdapter(adapter);
            setState(adapter.getCount() == 0 ? ViewState.ERROR : ViewState.CONTENT);
            // The observers clear this flag too once the call returns.
            pendingLoad = false;
        } else {
            // More tweets were loaded, send analytics
            FragmentActivity activity = getActivity();
            String moduleTitle = getModuleTitle();
            String moduleId = getModuleId();
            String currentQuery = query;
            if (activity != null) {
                AnalyticsHelper.getTracker(activity).trackEvent(
                        "twitter_" + moduleTitle + ":" + moduleId,
                        "twitterLoadMoreTweets_" + moduleTitle + ":" + moduleId,
                        "twitterLoadMoreTweets_" + currentQuery
                );
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_twitter, container, false);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(new TwitterRefreshListener(this));
        refreshLayout.setColorSchemeResources(R.color.accentColor, R.color.toolbarColor);

        return view;
    }

    /**
     * Entries arrive in TwitterLoadCallback, which stores the modules and calls loadTimeline.
     */
    @Override
    public final void showLoadingState() {
        super.showLoadingState();
        getSimApp().loadTwitters(getModuleId(), new TwitterLoadCallback(this));
    }

    /**
     * Rebuilds the timeline from modules. The list only switches to the new adapter when its first
     * data change arrives.
     */
    final void loadTimeline() {
        // Clear previous query
        query = "";

        // Fetch Twitter module data for this fragment
        TwitterModuleData twitterModuleData = null;
        if (modules != null && modules.size() > 0) {
            for (TwitterModuleData module : modules) {
                if (module.hasUsername() || module.hasHashtags()) {
                    twitterModuleData = module;
                    break;
                }
            }
        }

        boolean usernameParseSuccess = false;
        boolean hashtagParseSuccess = false;

        // Load Twitter user if a username is supplied
        if (twitterModuleData != null && twitterModuleData.hasUsername()) {
            UserTimeline userTimeline = new UserTimeline.Builder().screenName(twitterModuleData.getUsername()).build();
            TweetTimelineListAdapter adapter = new TweetTimelineListAdapter(getActivity(), userTimeline);

            // Create a new Twitter adapter for the user timeline
            pendingLoad = true;
            // The adapter isn't set on the list here; onTimelineChanged does that once data
            // arrives.
            adapter.registerDataSetObserver(new TwitterUserObserver(this, adapter));
            usernameParseSuccess = true;
        }

        // If no username has been found, try to load Twitter hashtags
        else if (twitterModuleData != null && twitterModuleData.hasHashtags()) {
            // Create query
            for (int i = 0; i < twitterModuleData.getHashtags().size(); i++) {
                String hash = twitterModuleData.getHashtags().get(i);
                if (hash != null && hash.trim().length() > 0) {
                    // " OR " goes between hashtags, so blank entries leave none dangling.
                    if (hashtagParseSuccess) {
                        query += " OR ";
                    }
                    query += hash;
                    hashtagParseSuccess = true;
                }
            }

            // If there is at least one hashtag, load the Twitter hashtags
            if (hashtagParseSuccess) {
                // Instantiate a new search timeline
                SearchTimeline searchTimeline = new SearchTimeline.Builder().query(query).build();
                TweetTimelineListAdapter adapter = new TweetTimelineListAdapter(getActivity(), searchTimeline);

                // Create a new Twitter adapter with the fetched query if the query was parsed correctly
                pendingLoad = true;
                adapter.registerDataSetObserver(new TwitterSearchObserver(this, adapter));
            }
        }

        // If neither a username nor a query has been found, show the user that the Twitter module is not yet set up
        if (!usernameParseSuccess && !hashtagParseSuccess) {
            setState(ViewState.ERROR);
        }
    }
}
