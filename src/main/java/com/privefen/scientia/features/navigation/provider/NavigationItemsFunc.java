/*
 * RxJava map function that captures the store, context and ad flag and builds the drawer list
 * through NavigationItemsProvider.buildItems each time it is called. The input must be an Integer
 * because it is cast, though buildItems ignores it.
 */
package com.privefen.scientia.features.navigation.provider;

import android.content.Context;

import com.privefen.scientia.storage.DataStore;

import rx.functions.Func1;

final class NavigationItemsFunc implements Func1 {
    private final DataStore categoryStore;
    private final Context context;
    private final boolean adsRemoved;

    NavigationItemsFunc(final DataStore categoryStore, final Context context, final boolean adsRemoved) {
        this.categoryStore = categoryStore;
        this.context = context;
        this.adsRemoved = adsRemoved;
    }

    @Override
    public Object call(Object o) {
        return NavigationItemsProvider.buildItems(categoryStore, context, adsRemoved, (Integer) o);
    }
}
