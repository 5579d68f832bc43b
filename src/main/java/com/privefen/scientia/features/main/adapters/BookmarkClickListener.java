/*
 * Forwards a bookmark-button click to the holder's onBookmarkClick, which passes the row's adapter
 * position to ArticleActionListener.
 */
package com.privefen.scientia.features.main.adapters;

import android.view.View;

final class BookmarkClickListener implements View.OnClickListener {
    private final ArticleAdapter.ArticleViewHolder holder;

    BookmarkClickListener(ArticleAdapter.ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onBookmarkClick(v);
    }
}
