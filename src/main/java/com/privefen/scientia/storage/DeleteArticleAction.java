/*
 * Action1 that getArticlesAsync's sibling deleteArticleAsync runs on the io scheduler, removing
 * the captured article's GUID entry from the Articles book.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Article;

import rx.functions.Action1;

final class DeleteArticleAction implements Action1 {

    private final Article article;

    DeleteArticleAction(Article article) {
        this.article = article;
    }

    @Override
    public void call(Object object) {
        DataStore.deleteArticle(article, (Boolean) object);
    }

}
