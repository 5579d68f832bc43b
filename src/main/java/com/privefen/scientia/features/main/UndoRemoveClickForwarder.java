/*
 * Holds the article and list position captured when the removal snackbar was shown; the undo tap
 * passes both, with the tapped view, to MainActivity.onSaveArticleClick.
 */
package com.privefen.scientia.features.main;

import android.view.View;

import com.privefen.scientia.model.Article;

/**
 * The undo action of the "removed" snackbar: saves the captured article again at its position.
 */
final class UndoRemoveClickForwarder implements View.OnClickListener {
    private final MainActivity activity;
    private final Article article;
    /**
     * Fixed at construction, so the undo goes to the row index the article had when the snackbar
     * appeared.
     */
    private final int position;

    UndoRemoveClickForwarder(MainActivity activity, Article article, int position) {
        this.activity = activity;
        this.article = article;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        activity.onSaveArticleClick(article, position, v);
    }
}
