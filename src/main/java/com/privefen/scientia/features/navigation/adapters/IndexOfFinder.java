/*
 * Adapts the adapter's indexOf to a raw RxJava Func1, casting each input to NavigationItem and
 * returning its boxed list index, or -1 when absent.
 */
package com.privefen.scientia.features.navigation.adapters;

import com.privefen.scientia.features.navigation.NavigationItem;

import rx.functions.Func1;

final class IndexOfFinder implements Func1 {
    private final NavigationDrawerAdapter adapter;

    IndexOfFinder(NavigationDrawerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Object call(Object o) {
        return adapter.indexOf((NavigationItem) o);
    }
}
