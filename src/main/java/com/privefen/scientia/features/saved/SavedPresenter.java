package com.privefen.scientia.features.saved;

import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.model.Article;

import java.util.List;

import rx.g;
import rx.i;
import rx.subscriptions.b;

/**
 * attachView must run before any other method, because it sets the repository and the subscription
 * holder the others use.
 */
public class SavedPresenter {

    private SavedView view;

    private DataStore repository;

    private i articlesSubscription;

    private b subscriptions;

    public void attachView(SavedView view) {
        this.view = view;
        this.repository = DataStore.getInstance();
        subscriptions = new b();
    }

    public void detachView() {
        view = null;
        if(articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }
        // Releases the delete work registered by unsaveArticle as well as any pending load.
        subscriptions.unsubscribe();
    }

    public void unsaveArticle(final Article article, final int position) {
        subscriptions.a(repository.deleteArticleAsync(article)
                .a(new g<Boolean>() {
                    @Override
                    public void a(Boolean result) {
                        view.onArticleRemoved(article, position);
                    }

                    @Override
                    public void a(Throwable e) {
                        com.google.a.a.a.a.a.a.a(e);
                    }
                }));
    }

    public void loadSavedArticles() {
        view.showLoading();

        // A new load first drops the previous one, so only the latest result reaches the view.
        if(articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }

        articlesSubscription = repository.getArticlesAsync()
                .a(new g<List<Article>>() {
                    @Override
                    public void a(Throwable e) {
                        com.google.a.a.a.a.a.a.a(e);
                        // On failure the view is still taken out of its loading state.
                        view.showContent();
                    }

                    @Override
                    public void a(List<Article> articles) {
                        // Must come before showArticles. For an empty list, the empty state then
                        // overrides the visibility set here.
                        view.showContent();
                        view.showArticles(articles);
                    }
                });
    }
}
