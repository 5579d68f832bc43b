/*
 * Raw Func1 in getArticlesAsync that maps each emitted key string to the Article stored under it
 * in Articles.
 */
package com.privefen.scientia.storage;

import rx.functions.Func1;

final class ReadArticleFunction implements Func1 {

    static final Func1 INSTANCE = new ReadArticleFunction();

    private ReadArticleFunction() {

    }

    @Override
    public Object call(Object object) {
        return DataStore.readArticle((String) object);
    }

}
