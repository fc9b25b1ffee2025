// Part of the Twitter Kit stand-in (not served): the one GET the stand-in timelines make,
// `<base>tweets?user=NAME` or `<base>tweets?q=QUERY`, answered by a JSON list of tweets.
package com.twitter.sdk.android.tweetui;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

final class TweetRequests {
    private TweetRequests() {
    }

    /**
     * Requests here go to the configured server with no sign-in, unlike Twitter Kit, which signs
     * its Twitter API calls with OAuth.
     */
    static List<Tweet> get(String baseUrl, String param, String value) throws IOException {
        String base = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        URL url = new URL(base + "tweets?" + param + "=" + URLEncoder.encode(value, "UTF-8"));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) throw new IOException("GET " + url + ": HTTP " + code);
            try (Reader in = new InputStreamReader(conn.getInputStream(), "UTF-8")) {
                List<Tweet> tweets = new Gson().fromJson(in, new TypeToken<List<Tweet>>() { }.getType());
                return tweets != null ? tweets : new ArrayList<Tweet>();
            }
        } finally {
            conn.disconnect();
        }
    }
}
