/*
 * Side-effect step for the search stream: for each article passing through, it sets the read flag
 * from the store through the presenter.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;

import rx.functions.Action1;

final class ReadStateRefresher
        implements Action1 {
    private final SearchPresenter presenter;

    ReadStateRefresher(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public void call(final Object input) {
        presenter.refreshReadState((Article) input);
    }
}
