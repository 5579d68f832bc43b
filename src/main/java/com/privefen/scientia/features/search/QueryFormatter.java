/*
 * Shared mapper that applies SearchPresenter.toSearchQuery to the raw input, as the first step of
 * the search stream.
 */
package com.privefen.scientia.features.search;

import rx.functions.Func1;

final class QueryFormatter
        implements Func1 {
    static final Func1 instance = new QueryFormatter();

    private QueryFormatter() {

    }

    public Object call(final Object input) {
        return SearchPresenter.toSearchQuery((String) input);
    }
}
