/*
 * Closes the search screen when the query field reports that Back was pressed while it was empty.
 */
package com.privefen.scientia.features.search;

final class SearchDismissHandler
        implements SearchEditText.SearchDismissListener {
    private final SearchActivity activity;

    SearchDismissHandler(SearchActivity activity) {
        this.activity = activity;
    }

    public void onSearchDismissed() {
        this.activity.finish();
    }
}
