/*
 * Rx map step that casts each value to Article and passes on the Boolean that the receiver's
 * saveArticle returns.
 */
package com.privefen.scientia.features.notification;

import com.privefen.scientia.model.Article;

import rx.functions.Func1;

final class ArticleSaveFunc implements Func1 {

    private final NotificationActionReceiver receiver;

    ArticleSaveFunc(NotificationActionReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public Object call(Object article) {
        return receiver.saveArticle((Article) article);
    }
}
