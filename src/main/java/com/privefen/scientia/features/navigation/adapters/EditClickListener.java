/*
 * Forwards a click on a category row's edit button to the adapter's onEditClick, with the Category
 * captured when the row was bound and the clicked view.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.view.View;

import com.privefen.scientia.model.Category;

final class EditClickListener implements View.OnClickListener {
    private final NavigationDrawerAdapter adapter;
    private final Category category;

    EditClickListener(NavigationDrawerAdapter adapter, Category category) {
        this.adapter = adapter;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        adapter.onEditClick(category, v);
    }
}
