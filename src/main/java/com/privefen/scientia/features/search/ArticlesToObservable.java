/*
 * Turns a list of articles into a stream that emits each one separately. The search stream passes
 * the shared instance to flatMap, so later steps handle one article at a time.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class ArticlesToObservable
        implements Func1 {
    static final Func1 instance = new ArticlesToObservable();

    private ArticlesToObservable() {

    }

    @SuppressWarnings("unchecked")
    public Object call(final Object input) {
        return Observable.from((List<Article>) input);
    }
}
