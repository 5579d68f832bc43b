/*
 * Forwards a share-button click to the holder's onShareClick, which passes the row's adapter
 * position to ArticleActionListener.
 */
package com.privefen.scientia.features.main.adapters;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final ArticleAdapter.ArticleViewHolder holder;

    ShareClickListener(ArticleAdapter.ArticleViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onShareClick(v);
    }
}
