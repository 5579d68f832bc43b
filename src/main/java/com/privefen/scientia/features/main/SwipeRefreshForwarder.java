/*
 * Adapts SwipeRefreshLayout's refresh callback to MainActivity.refreshArticles, so a pull gesture
 * on the list starts the activity's reload path.
 */
package com.privefen.scientia.features.main;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Forwards a pull-to-refresh to refreshArticles.
 */
final class SwipeRefreshForwarder implements SwipeRefreshLayout.OnRefreshListener {
    private final MainActivity activity;

    SwipeRefreshForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshArticles();
    }
}
