package com.privefen.scientia.storage;

import com.privefen.scientia.model.Article;

import rx.functions.g;

/**
 * Returns an Integer comparison for the sorting step. Newest dates come first, and the inputs must
 * be Articles.
 */
final class ArticleDateComparator implements g {

    static final g INSTANCE = new ArticleDateComparator();

    private ArticleDateComparator() {

    }

    @Override
    public Object a(Object o, Object o2) {
        return DataStore.compareByDate((Article) o, (Article) o2);
    }

}
