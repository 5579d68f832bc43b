package com.privefen.scientia.features.search;

/**
 * Stateless, so one shared instance serves every search.
 */
final class QueryFormatter
        implements rx.functions.f {
    static final rx.functions.f instance = new QueryFormatter();

    private QueryFormatter() {

    }

    public Object call(final Object input) {
        return SearchPresenter.toSearchQuery((String) input);
    }
}
