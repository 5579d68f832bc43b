/*
 * Last step of Phys.getArticle: parses the search feed built from the page title and emits the
 * first article whose link equals url, or null when none matches.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.model.Article;

import rx.Observable;
import rx.functions.Func1;

final class FindArticleFunc implements Func1<String, Observable<Article>> {
    private final Phys phys;
    private final String url;

    FindArticleFunc(Phys phys, String url) {
        this.phys = phys;
        this.url = url;
    }

    @Override
    public Observable<Article> call(String searchUrl) {
        return phys.findArticle(url, searchUrl);
    }
}
