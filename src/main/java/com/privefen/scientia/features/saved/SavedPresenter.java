/*
 * Mediates between SavedView and the DataStore singleton, running loads and deletions as RxJava
 * Singles and forwarding their results to the view. attachView must precede every other call,
 * since it sets the view, the repository and the subscription container. detachView cancels
 * outstanding work, and a later attachView starts a fresh container.
 */
package com.privefen.scientia.features.saved;

import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.model.Article;

import java.util.List;

import rx.SingleSubscriber;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SavedPresenter {

    private SavedView view;

    private DataStore repository;

    private Subscription articlesSubscription;

    private CompositeSubscription subscriptions;

    public void attachView(SavedView view) {
        this.view = view;
        this.repository = DataStore.getInstance();
        subscriptions = new CompositeSubscription();
    }

    public void detachView() {
        view = null;
        if(articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }
        subscriptions.unsubscribe();
    }

    public void unsaveArticle(final Article article, final int position) {
        // The deletion is added to the composite so detachView can cancel it. The view hears of
        // the removal only on success; an error is just logged.
        subscriptions.add(repository.deleteArticleAsync(article)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        view.onArticleRemoved(article, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                }));
    }

    public void loadSavedArticles() {
        view.showLoading();

        // Cancels a load still in flight so only the newest result reaches the view.
        if(articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }

        articlesSubscription = repository.getArticlesAsync()
                .subscribe(new SingleSubscriber<List<Article>>() {
                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner still gives way to the list area, which receives
                        // no articles.
                        e.printStackTrace();
                        view.showContent();
                    }

                    @Override
                    public void onSuccess(List<Article> articles) {
                        view.showContent();
                        view.showArticles(articles);
                    }
                });
    }
}
