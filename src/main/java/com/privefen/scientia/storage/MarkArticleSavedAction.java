/*
 * Shared stateless doOnNext step in getArticlesAsync that sets the saved flag on each article read
 * from the store, before sorting.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Article;

import rx.functions.Action1;

final class MarkArticleSavedAction implements Action1 {

    static final Action1 INSTANCE = new MarkArticleSavedAction();

    private MarkArticleSavedAction() {

    }

    @Override
    public void call(Object object) {
        DataStore.markArticleSaved((Article) object);
    }

}
