/*
 * Raw Func2 that getArticlesAsync hands to toSortedList; DataStore.compareByDate compares the
 * second article's parsed timestamp to the first's, giving reverse date order.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Article;

import rx.functions.Func2;

final class ArticleDateComparator implements Func2 {

    static final Func2 INSTANCE = new ArticleDateComparator();

    private ArticleDateComparator() {

    }

    @Override
    public Object call(Object first, Object second) {
        return DataStore.compareByDate((Article) first, (Article) second);
    }

}
