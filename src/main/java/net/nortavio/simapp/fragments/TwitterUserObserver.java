/*
 * Observes the adapter built for a user timeline; the first onChanged or onInvalidated after
 * loadTimeline sets pendingLoad passes that adapter to onTimelineChanged, which attaches it and
 * picks content or error.
 */
package net.nortavio.simapp.fragments;

import android.database.DataSetObserver;

import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

final class TwitterUserObserver extends DataSetObserver {

    final TwitterFragment fragment;
    final TweetTimelineListAdapter adapter;

    TwitterUserObserver(TwitterFragment fragment, TweetTimelineListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();

        // Once pendingLoad is false, further notifications from this adapter do nothing until
        // loadTimeline sets it again.
        if (fragment.pendingLoad) {
            fragment.onTimelineChanged(adapter);
            fragment.pendingLoad = false;
        }
    }

    @Override
    public final void onInvalidated() {
        super.onInvalidated();

        if (fragment.pendingLoad) {
            fragment.onTimelineChanged(adapter);
            fragment.pendingLoad = false;
        }
    }
}
