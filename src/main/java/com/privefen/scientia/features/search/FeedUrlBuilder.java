package com.privefen.scientia.features.search;

/**
 * Stateless, so one shared instance is reused.
 */
final class FeedUrlBuilder
        implements rx.functions.f {
    static final rx.functions.f instance = new FeedUrlBuilder();

    private FeedUrlBuilder() {

    }

    public Object call(final Object input) {
        return SearchPresenter.buildFeedUrls((String) input);
    }
}
