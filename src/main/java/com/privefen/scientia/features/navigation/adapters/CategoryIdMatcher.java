package com.privefen.scientia.features.navigation.adapters;

import com.privefen.scientia.features.navigation.NavigationItem;

import rx.functions.Func1;

/**
 * Filter for updateActionTitle. It must return a Boolean, and only NavigationItem values may reach
 * it.
 */
final class CategoryIdMatcher implements Func1 {
    private final int categoryId;

    CategoryIdMatcher(int categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public Object call(Object o) {
        return NavigationDrawerAdapter.matchesId(this.categoryId, (NavigationItem) o);
    }
}
