package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;

import java.util.List;

import rx.c_2;

/**
 * Stateless. The input must be a List of Article, or the cast throws ClassCastException.
 */
final class ArticlesToObservable
        implements rx.functions.f {
    static final rx.functions.f instance = new ArticlesToObservable();

    private ArticlesToObservable() {

    }

    @SuppressWarnings("unchecked")
    public Object call(final Object input) {
        return c_2.a((Iterable<Article>) (List<Article>) input);
    }
}
