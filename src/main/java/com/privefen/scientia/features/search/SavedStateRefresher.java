/*
 * Side-effect step for the search stream: for each article passing through, it sets the saved flag
 * from whether the store holds that article.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;

import rx.functions.Action1;

final class SavedStateRefresher
        implements Action1 {
    private final SearchPresenter presenter;

    SavedStateRefresher(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public void call(final Object input) {
        presenter.refreshSavedState((Article) input);
    }
}
