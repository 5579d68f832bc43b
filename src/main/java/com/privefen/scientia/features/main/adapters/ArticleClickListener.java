/*
 * Forwards a click on a whole article row to the holder's onItemClick, which reports the adapter
 * position to the listener.
 */
package com.privefen.scientia.features.main.adapters;

import android.view.View;

final class ArticleClickListener implements View.OnClickListener {
    private final ArticleAdapter.ArticleViewHolder holder;

    ArticleClickListener(ArticleAdapter.ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onItemClick(v);
    }
}
