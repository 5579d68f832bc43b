/*
 * Forwards a click on a whole saved-list row to that row's holder, which reports it to the
 * listener as a request to open the article.
 */
package com.privefen.scientia.features.saved.adapters;

import android.view.View;

final class ItemClickListener
        implements View.OnClickListener {
    private final SavedAdapter.ItemViewHolder holder;

    ItemClickListener(SavedAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        this.holder.onItemClick(v);
    }
}
