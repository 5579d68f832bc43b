/*
 * Forwards a click on a row's share button to its holder, which reports that row's position.
 */
package com.privefen.scientia.features.search.adapters;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
  private final SearchAdapter.ArticleViewHolder holder;

  ShareClickListener(SearchAdapter.ArticleViewHolder holder) {
    this.holder = holder;
  }

  @Override public void onClick(View view) {
    holder.onShareClick(view);
  }
}
