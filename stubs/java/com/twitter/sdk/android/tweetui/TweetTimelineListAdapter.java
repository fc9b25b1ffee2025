// Stand-in for Twitter Kit's TweetTimelineListAdapter (not served): a list adapter over a
// Timeline of tweets. Made, it loads the timeline from the local stand-in server on a background
// thread and, on the main thread, fills itself and calls notifyDataSetChanged (or, when the load
// fails, notifyDataSetInvalidated with no rows). Each row shows the author and the tweet's text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

import java.util.ArrayList;
import java.util.List;

public class TweetTimelineListAdapter extends BaseAdapter {
    /** Used when no Context is given, or the app has no url_base string. */
    static final String DEFAULT_BASE_URL = "http://127.0.0.1:8765/";

    private final Timeline<Tweet> timeline;
    private final String baseUrl;
    private final Handler main = new Handler(Looper.getMainLooper());
    private List<Tweet> tweets = new ArrayList<>();

    public TweetTimelineListAdapter(Context context, Timeline<Tweet> timeline) {
        this.timeline = timeline;
        this.baseUrl = baseUrl(context);
        load();
    }

    /**
     * The base address comes from the app's url_base string, unlike Twitter Kit, which always
     * talks to the Twitter API.
     */
    private static String baseUrl(Context context) {
        if (context == null) return DEFAULT_BASE_URL;
        int id = context.getResources().getIdentifier("url_base", "string", context.getPackageName());
        return id != 0 ? context.getString(id) : DEFAULT_BASE_URL;
    }

    /**
     * The whole timeline is fetched once, in one request, unlike Twitter Kit's adapter, which
     * loads pages and fetches older tweets as the list scrolls to its end.
     */
    private void load() {
        new Thread(new Runnable() {
            @Override public void run() {
                List<Tweet> loaded;
                try {
                    loaded = timeline.load(baseUrl);
                } catch (Exception e) {
                    loaded = null;
                }
                final List<Tweet> result = loaded;
                main.post(new Runnable() {
                    @Override public void run() {
                        if (result == null) {
                            tweets = new ArrayList<>();
                            notifyDataSetInvalidated();
                        } else {
                            tweets = result;
                            notifyDataSetChanged();
                        }
                    }
                });
            }
        }, "tweet-timeline").start();
    }

    @Override public int getCount() {
        return tweets.size();
    }

    @Override public Tweet getItem(int position) {
        return tweets.get(position);
    }

    @Override public long getItemId(int position) {
        return tweets.get(position).id;
    }

    /**
     * Each row is two plain TextViews (author, then text), unlike Twitter Kit's adapter, which
     * shows each tweet as a CompactTweetView.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        Context ctx = parent.getContext();
        LinearLayout row;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
        } else {
            float dp = ctx.getResources().getDisplayMetrics().density;
            row = new LinearLayout(ctx);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding((int) (16 * dp), (int) (12 * dp), (int) (16 * dp), (int) (12 * dp));
            TextView author = new TextView(ctx);
            author.setTypeface(Typeface.DEFAULT_BOLD);
            author.setTextColor(Color.DKGRAY);
            TextView text = new TextView(ctx);
            text.setTextColor(Color.BLACK);
            row.addView(author);
            row.addView(text);
        }
        Tweet tweet = getItem(position);
        String name = tweet.user == null ? "" : tweet.user.name;
        String screenName = tweet.user == null || tweet.user.screenName == null ? "" : " @" + tweet.user.screenName;
        ((TextView) row.getChildAt(0)).setText((name == null ? "" : name) + screenName);
        ((TextView) row.getChildAt(1)).setText(tweet.text == null ? "" : tweet.text);
        return row;
    }
}
