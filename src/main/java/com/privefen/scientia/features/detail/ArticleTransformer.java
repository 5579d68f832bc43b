package com.privefen.scientia.features.detail;

import com.privefen.scientia.model.Article;

final class ArticleTransformer implements rx.functions.Func1 {
    private final ArticleDetailPresenter source;

    ArticleTransformer(ArticleDetailPresenter source) {
        this.source = source;
    }

    @Override
    public Object call(Object o) {
        // The input must be an Article; the result is whatever isArticleSaved returns for it.
        return this.source.isArticleSaved((Article)o);
    }
}
