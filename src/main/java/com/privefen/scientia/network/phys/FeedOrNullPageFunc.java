/*
 * Maps a page index to the parsed feed at urls[index], or null past the end; with two urls,
 * indexes 0 and 1 load feeds and 2 gives null.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.model.Article;

import java.util.List;

import rx.functions.Func1;

final class FeedOrNullPageFunc implements Func1<Integer, List<Article>> {
    private final Phys phys;
    private final String[] urls;

    FeedOrNullPageFunc(Phys phys, String[] urls) {
        this.phys = phys;
        this.urls = urls;
    }

    @Override
    public List<Article> call(Integer index) {
        return phys.loadFeedPageOrNull(urls, index);
    }
}
