package com.privefen.scientia.features.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationManagerCompat;

import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.network.phys.Phys;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * This <code>NotificationActionReceiver</code> is used as the receiver to handle notification actions.
 *
 * It loads the content of the article passed with the intent and saves the article.
 */
public class NotificationActionReceiver extends BroadcastReceiver {

    /**
     * Assigned in each onReceive before the chain runs. ArticleSaveFunc reaches it through
     * saveArticle.
     */
    private DataStore dataStore;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Get the notification id from the extras
        int notificationId = intent.getIntExtra("notificationId", -1);

        // Cancel the corresponding notification using its id
        if (notificationId != -1) {
            // -1 means no id was sent, and then no notification is cancelled.
            NotificationManagerCompat.from(context).cancel(notificationId);
        }

        // Initiate the Phys repository which shall be used to load the article content.
        Phys physRepository = new Phys();

        dataStore = DataStore.getInstance();

        // The article from the intent is wrapped in a new Article. The description added below
        // goes onto this instance.
        Article article = new Article((Article) intent.getSerializableExtra("article"));

        // Asynchronously load the content and save the article; the broadcast stays open until then.
        final PendingResult pendingResult = goAsync();
        physRepository
                .loadContent(article)
                .map(DescriptionUpdater.create(article))
                .map(new ArticleSaveFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        pendingResult.finish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Failures are only logged. The notification is already cancelled, so the
                        // user sees nothing of a failed save.
                        throwable.printStackTrace();
                        pendingResult.finish();
                    }
                });
    }

    /**
     * Package-private hook for ArticleSaveFunc. It returns whatever DataStore reports for the
     * save.
     */
    final Boolean saveArticle(Article article) {
        return dataStore.saveArticle(article);
    }
}
