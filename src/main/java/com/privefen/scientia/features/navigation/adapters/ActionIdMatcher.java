/*
 * A raw Func1 used as a filter predicate: each item is cast to NavigationItem and
 * NavigationDrawerAdapter.matchesId decides against the id captured here.
 */
package com.privefen.scientia.features.navigation.adapters;

import com.privefen.scientia.features.navigation.NavigationItem;

import rx.functions.Func1;

/**
 * Filter for updateActionSubtitle. It must return a Boolean, and only NavigationItem values may
 * reach it.
 */
final class ActionIdMatcher implements Func1 {
    private final int actionId;

    ActionIdMatcher(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public Object call(Object item) {
        return NavigationDrawerAdapter.matchesId(this.actionId, (NavigationItem) item);
    }
}
