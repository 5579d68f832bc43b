/*
 * Rx map step bound to one article: it casts each value to String, stores it with putDescription
 * and passes on whatever that returns. The constructor is private, so create is the only way to
 * build one.
 */
package com.privefen.scientia.features.notification;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class DescriptionUpdater implements Func1 {
    private final Article article;

    private DescriptionUpdater(Article article){
        this.article = article;
    }

    static Func1 create(Article article) {
        return new DescriptionUpdater(article);
    }

    @Override
    public Object call(Object description) {
        return article.putDescription((String) description);
    }
}
