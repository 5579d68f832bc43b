/*
 * A raw Action1 paired with ActionIdMatcher: each item it receives is cast to NavigationItem and
 * handed with the stored subtitle to NavigationDrawerAdapter.setActionSubtitle.
 */
package com.privefen.scientia.features.navigation.adapters;

import com.privefen.scientia.features.navigation.NavigationItem;

import rx.functions.Action1;

/**
 * Sets the given string as the subtitle of each NavigationItem emitted in updateActionSubtitle.
 */
final class ActionSubtitleSetter implements Action1 {
    private final String subtitle;

    ActionSubtitleSetter(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void call(Object item) {
        NavigationDrawerAdapter.setActionSubtitle(this.subtitle, (NavigationItem) item);
    }
}
