// Stand-in for Twitter Kit's Timeline (not served): a source of items for TweetTimelineListAdapter.
// Here a timeline is a query on the local stand-in server.
package com.twitter.sdk.android.tweetui;

import java.io.IOException;
import java.util.List;

public interface Timeline<T> {
    /** Fetches the timeline's items, newest first, from the server at baseUrl. Blocks: call off the main thread. */
    List<T> load(String baseUrl) throws IOException;
}
