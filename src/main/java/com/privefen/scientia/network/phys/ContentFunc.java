/*
 * Maps an Article to its page html via Phys.getContent: cached by guid, else scraped, empty on
 * failure.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class ContentFunc implements Func1<Article, String> {
    private final Phys phys;

    ContentFunc(Phys phys) {
        this.phys = phys;
    }

    @Override
    public String call(Article article) {
        return phys.getContent(article);
    }
}
