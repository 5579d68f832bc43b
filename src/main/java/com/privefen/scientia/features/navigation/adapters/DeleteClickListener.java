/*
 * Routes a click on a category row's delete button to the adapter's onDeleteClick, together with
 * the Category captured at bind time.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privefen.scientia.model.Category;

final class DeleteClickListener implements View.OnClickListener {
    private final NavigationDrawerAdapter adapter;
    private final Category category;
    /**
     * The holder is kept instead of a position so the adapter reads the row's current position at
     * click time, after any earlier removals.
     */
    private final RecyclerView.ViewHolder viewHolder;

    DeleteClickListener(NavigationDrawerAdapter adapter, RecyclerView.ViewHolder viewHolder, Category category) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        adapter.onDeleteClick(viewHolder, category, v);
    }
}
