package com.privefen.scientia.features.navigation.adapters;

import com.privefen.scientia.features.navigation.NavigationItem;

import rx.functions.Action1;

/**
 * Sets the given string as the subtitle of each NavigationItem emitted in updateActionTitle.
 */
final class ActionTitleSetter implements Action1 {
    private final String title;

    ActionTitleSetter(String title) {
        this.title = title;
    }

    @Override
    public void call(Object o) {
        NavigationDrawerAdapter.setActionTitle(this.title, (NavigationItem) o);
    }
}
