/*
 * Wraps MainPresenter.refreshArticleStates as an Rx Func1 so loadArticles can map each fetched
 * page on the io scheduler; the same list is mutated in place and returned.
 */
package com.privefen.scientia.features.main;

import com.privefen.scientia.model.Article;

import java.util.List;

import rx.functions.Func1;

/**
 * Sets the saved and read flags of a fetched page from the store. A null page passes through.
 */
final class ArticleStateFunc implements Func1<List<Article>, List<Article>> {
    private final MainPresenter presenter;

    ArticleStateFunc(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<Article> call(List<Article> articles) {
        return presenter.refreshArticleStates(articles);
    }
}
