/*
 * Index-to-feed mapping for Phys.getFeedPages: urls[index] is parsed, and an index past the last
 * url yields null instead of throwing.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.model.Article;

import java.util.List;

import rx.functions.Func1;

final class FeedPageFunc implements Func1<Integer, List<Article>> {
    private final Phys phys;
    private final String[] urls;

    FeedPageFunc(Phys phys, String[] urls) {
        this.phys = phys;
        this.urls = urls;
    }

    @Override
    public List<Article> call(Integer index) {
        return phys.loadFeedPage(urls, index);
    }
}
