/*
 * Pull-to-refresh handler: it rebuilds the timeline from modules already fetched, or just stops
 * the spinner when they have not arrived yet, without requesting them again.
 */
package net.nortavio.simapp.fragments;

import android.support.v4.widget.SwipeRefreshLayout;

final class TwitterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TwitterFragment fragment;

    TwitterRefreshListener(TwitterFragment fragment) {

        this.fragment = fragment;
    }

    @Override public final void onRefresh() {
        if (fragment.modules != null) {
            fragment.loadTimeline();
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

}
