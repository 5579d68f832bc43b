/*
 * Sends a click on the no-connection screen's retry button to the activity, which repeats the
 * search with the current text.
 */
package com.privefen.scientia.features.search;

import android.view.View;

final class RetryNoConnectionClickListener
        implements View.OnClickListener {
    private final SearchActivity activity;

    RetryNoConnectionClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onRetryNoConnectionClick(v);
    }
}
