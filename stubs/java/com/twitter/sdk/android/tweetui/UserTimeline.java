// Stand-in for Twitter Kit's UserTimeline (not served): the tweets of one screen name, read from
// the local stand-in server. Built as new UserTimeline.Builder().screenName(name).build().
package com.twitter.sdk.android.tweetui;

import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;
import java.util.List;

public class UserTimeline implements Timeline<Tweet> {
    final String screenName;

    UserTimeline(String screenName) {
        this.screenName = screenName;
    }

    @Override
    public List<Tweet> load(String baseUrl) throws IOException {
        return TweetRequests.get(baseUrl, "user", screenName);
    }

    public static class Builder {
        private String screenName;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName);
        }
    }
}
