/*
 * Forwards a click on a saved-list row's bookmark button to that row's holder, which reports it to
 * the listener as a request to unsave the article.
 */
package com.privefen.scientia.features.saved.adapters;

import android.view.View;

final class BookmarkClickListener
        implements View.OnClickListener {
    private final SavedAdapter.ItemViewHolder holder;

    BookmarkClickListener(SavedAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        this.holder.onBookmarkClick(v);
    }
}
