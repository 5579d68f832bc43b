/*
 * Bound to one article by forArticle, this mapper takes each loaded description string and returns
 * whatever putDescription gives back after storing that text on the article.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class DescriptionMapper
        implements Func1 {
    private final Article article;

    private DescriptionMapper(Article article) {
        this.article = article;
    }

    static Func1 forArticle(Article article) {
        return new DescriptionMapper(article);
    }

    public Object call(final Object input) {
        return this.article.putDescription((String) input);
    }
}
