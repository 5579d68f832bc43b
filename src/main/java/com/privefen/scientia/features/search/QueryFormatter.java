package com.privefen.scientia.features.search;

/**
 * Stateless, so one shared instance serves every search.
 */
final class QueryFormatter
        implements rx.functions.Func1 {
    static final rx.functions.Func1 instance = new QueryFormatter();

    private QueryFormatter() {

    }

    public Object call(final Object input) {
        return SearchPresenter.toSearchQuery((String) input);
    }
}
