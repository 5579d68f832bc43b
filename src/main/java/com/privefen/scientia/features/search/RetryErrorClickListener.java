/*
 * Sends a click on the error screen's retry button to the activity, which repeats the search with
 * the current text.
 */
package com.privefen.scientia.features.search;

import android.view.View;

final class RetryErrorClickListener
        implements View.OnClickListener {
    private final SearchActivity activity;

    RetryErrorClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.onRetryErrorClick(v);
    }
}
