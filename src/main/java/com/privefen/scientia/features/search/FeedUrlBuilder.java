package com.privefen.scientia.features.search;

/**
 * Stateless, so one shared instance is reused.
 */
final class FeedUrlBuilder
        implements rx.functions.Func1 {
    static final rx.functions.Func1 instance = new FeedUrlBuilder();

    private FeedUrlBuilder() {

    }

    public Object call(final Object input) {
        return SearchPresenter.buildFeedUrls((String) input);
    }
}
