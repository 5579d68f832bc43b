/*
 * Maps an article, once its description is filled in, to the Boolean returned by storing it
 * through the presenter's storeArticle.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class SavedStatusMapper
        implements Func1 {
    private final SearchPresenter presenter;

    SavedStatusMapper(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    public Object call(final Object input) {
        return presenter.storeArticle((Article) input);
    }
}
