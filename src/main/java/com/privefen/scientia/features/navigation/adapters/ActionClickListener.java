/*
 * Forwards a click on an action row to the adapter's onActionClick, passing the NavigationItem
 * captured when the row was bound and the clicked view.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.view.View;

import com.privefen.scientia.features.navigation.NavigationItem;

final class ActionClickListener implements View.OnClickListener {
    private final NavigationDrawerAdapter adapter;
    private final NavigationItem action;

    ActionClickListener(NavigationDrawerAdapter adapter, NavigationItem action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        adapter.onActionClick(action, v);
    }
}
