// Stand-in for Twitter Kit's SearchTimeline (not served): the tweets matching a search query
// (the app joins hashtags with " OR "), read from the local stand-in server.
// Built as new SearchTimeline.Builder().query(q).build().
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.util.List;

public class SearchTimeline implements Timeline<Tweet> {
    final String query;

    SearchTimeline(String query) {
        this.query = query;
    }

    @Override
    public List<Tweet> load(String baseUrl) throws IOException {
        return TweetRequests.get(baseUrl, "q", query);
    }

    public static class Builder {
        private String query;

        public Builder query(String query) {
            this.query = query;
            return this;
        }

        public SearchTimeline build() {
            return new SearchTimeline(query);
        }
    }
}
