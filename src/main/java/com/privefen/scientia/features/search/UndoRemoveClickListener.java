/*
 * Snackbar action for an unsave. It keeps the article and its row position from when the snackbar
 * was made and passes them to the activity's onUndoClick, which saves the article again.
 */
package com.privefen.scientia.features.search;

import android.view.View;

import com.privefen.scientia.model.Article;

final class UndoRemoveClickListener
        implements View.OnClickListener {
    private final SearchActivity activity;
    private final Article article;
    private final int position;

    UndoRemoveClickListener(SearchActivity activity, Article article, int position) {
        this.activity = activity;
        this.article = article;
        this.position = position;
    }

    public void onClick(View v) {
        this.activity.onUndoClick(this.article, this.position, v);
    }
}
