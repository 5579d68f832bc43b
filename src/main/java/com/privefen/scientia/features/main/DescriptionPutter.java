/*
 * A map step in MainPresenter.saveArticle's chain: putDescription writes the fetched text into the
 * captured article and returns that same article for SaveArticleFunc.
 */
package com.privefen.scientia.features.main;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

/**
 * Stores the fetched full text as the captured article's description and passes the article on.
 */
final class DescriptionPutter implements Func1<String, Article> {
    private final Article article;

    DescriptionPutter(Article article) {
        this.article = article;
    }

    @Override
    public Article call(String description) {
        return article.putDescription(description);
    }
}
