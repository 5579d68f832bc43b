/*
 * The write step of MainPresenter.saveArticle's Rx chain: it runs after DescriptionPutter on the
 * io scheduler and turns the article into the store's Boolean result.
 */
package com.privefen.scientia.features.main;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

/**
 * Writes the article to the store and passes the store's result on.
 */
final class SaveArticleFunc implements Func1<Article, Boolean> {
    private final MainPresenter presenter;

    SaveArticleFunc(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Boolean call(Article article) {
        return presenter.storeArticle(article);
    }
}
