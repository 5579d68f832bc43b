/*
 * Raw Func1 that ignores its Integer input, the 1 emitted by getArticlesAsync, and returns every
 * key in the Articles book.
 */
package com.privefen.scientia.storage;

import rx.functions.Func1;

final class ArticleKeysFunction implements Func1 {

    static final Func1 INSTANCE = new ArticleKeysFunction();

    private ArticleKeysFunction() {

    }

    @Override
    public Object call(Object object) {
        return DataStore.getArticleKeys((Integer) object);
    }

}
