/*
 * Filter for Phys.findArticle: true only when the article's link equals url exactly, so a
 * differing scheme or trailing slash fails.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class MatchLinkFunc implements Func1<Article, Boolean> {
    private final String url;

    MatchLinkFunc(String url) {
        this.url = url;
    }

    @Override
    public Boolean call(Article article) {
        return Phys.matchesLink(url, article);
    }
}
