/*
 * Watches the search timeline adapter and, on its first change or invalidation while a load is
 * pending, hands it to TwitterFragment.onTimelineChanged; pendingLoad is then false, so later
 * notifications are ignored.
 */
package net.nortavio.simapp.fragments;

import android.database.DataSetObserver;

import com.twitter.sdk.android.tweetui.TweetTimelineListAdapter;

final class TwitterSearchObserver extends DataSetObserver {

    final TwitterFragment fragment;
    final TweetTimelineListAdapter adapter;

    TwitterSearchObserver(TwitterFragment fragment, TweetTimelineListAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();

        // Both callbacks share this check, so whichever fires first completes the load.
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
