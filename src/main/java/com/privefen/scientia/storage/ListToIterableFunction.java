/*
 * Raw Func1 for flatMapIterable in getArticlesAsync; it returns the key list as an Iterable so
 * each key is emitted separately.
 */
package com.privefen.scientia.storage;

import java.util.List;

import rx.functions.Func1;

final class ListToIterableFunction implements Func1 {

    static final Func1 INSTANCE = new ListToIterableFunction();

    private ListToIterableFunction() {

    }

    @Override
    public Object call(Object object) {
        return DataStore.toIterable((List) object);
    }

}
