/*
 * Forwards a click on a whole article row to its view holder, which reports that row's position.
 */
package com.privefen.scientia.features.search.adapters;

import android.view.View;

final class ArticleClickListener implements View.OnClickListener {
  private final SearchAdapter.ArticleViewHolder holder;

  ArticleClickListener(SearchAdapter.ArticleViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    holder.onArticleClick(view);
  }
}
