/*
 * Hands an array of feed URLs to the presenter's fetchFeed, so the search stream can flatMap over
 * the pages it returns.
 */
package com.privefen.scientia.features.search;

import rx.functions.Func1;

final class FeedFetcher
        implements Func1 {
    private final SearchPresenter presenter;

    FeedFetcher(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public Object call(final Object input) {
        return presenter.fetchFeed((String[]) input);
    }
}
