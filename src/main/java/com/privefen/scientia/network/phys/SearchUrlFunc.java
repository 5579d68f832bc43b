package com.privefen.scientia.network.phys;

import rx.functions.Func1;

/**
 * Holds no state, so one shared instance serves every getArticle call.
 */
final class SearchUrlFunc implements Func1<String, String> {
    static final Func1<String, String> INSTANCE = new SearchUrlFunc();

    private SearchUrlFunc() {}

    @Override
    public String call(String searchTerm) {
        // Build the search URL with the title retrieved
        return Phys.buildSearchUrl(searchTerm);
    }
}
