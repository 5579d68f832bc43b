package com.privefen.scientia.features.detail;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class ArticleTransformer implements Func1 {
    private final ArticleDetailPresenter presenter;

    ArticleTransformer(ArticleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object o) {
        // The input must be an Article; the result is whatever storeArticle returns for it.
        return this.presenter.storeArticle((Article)o);
    }
}
