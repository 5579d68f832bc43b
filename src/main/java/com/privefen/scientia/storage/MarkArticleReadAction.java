/*
 * Action1 run by markArticleReadAsync on the io scheduler; it writes the captured article under
 * its GUID into ReadArticles, which isArticleRead checks.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Article;

import rx.functions.Action1;

final class MarkArticleReadAction implements Action1 {

    private final Article article;

    MarkArticleReadAction(Article article) {
        this.article = article;
    }

    @Override
    public void call(Object object) {
        DataStore.markArticleRead(article, (Boolean) object);
    }

}
