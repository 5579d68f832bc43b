/*
 * Func1 that passes each incoming String to putDescription on the Article fixed by create, and
 * returns that call's result.
 */
package com.privefen.scientia.features.detail;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class DescriptionSetter implements Func1 {
    private final Article article;

    private DescriptionSetter(Article article) {
        this.article = article;
    }

    static Func1 create(Article article) {
        return new DescriptionSetter(article);
    }

    @Override
    public Object call(Object o) {
        // A non-String input throws ClassCastException.
        return this.article.putDescription((String)o);
    }
}
