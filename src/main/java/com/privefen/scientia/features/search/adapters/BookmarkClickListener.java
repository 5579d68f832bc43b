/*
 * Forwards a click on a row's bookmark button to its view holder, which reports that row's
 * position.
 */
package com.privefen.scientia.features.search.adapters;

import android.view.View;

final class BookmarkClickListener implements View.OnClickListener {
  private final SearchAdapter.ArticleViewHolder holder;

  BookmarkClickListener(SearchAdapter.ArticleViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    holder.onBookmarkClick(view);
  }
}
