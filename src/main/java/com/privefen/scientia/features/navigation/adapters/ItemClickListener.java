/*
 * Forwards a click on a category row's foreground to the adapter's onItemClick, with the Category
 * captured at bind time and the clicked view.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.view.View;

import com.privefen.scientia.model.Category;

final class ItemClickListener implements View.OnClickListener {
    private final NavigationDrawerAdapter adapter;
    private final Category category;

    ItemClickListener(NavigationDrawerAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(category, v);
    }
}
