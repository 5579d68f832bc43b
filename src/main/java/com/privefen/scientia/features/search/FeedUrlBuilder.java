/*
 * Shared mapper that turns a formatted query into the feed URL array through
 * SearchPresenter.buildFeedUrls.
 */
package com.privefen.scientia.features.search;

import rx.functions.Func1;

final class FeedUrlBuilder
        implements Func1 {
    static final Func1 instance = new FeedUrlBuilder();

    private FeedUrlBuilder() {

    }

    public Object call(final Object input) {
        return SearchPresenter.buildFeedUrls((String) input);
    }
}
