package com.privefen.scientia.features.detail;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.UiUtils;

import rx.g;
import rx.subscriptions.b;

/**
 * Loads and saves articles for one DetailView. attach must come before any other call; requests
 * are collected so detach can cancel them.
 */
public class ArticleDetailPresenter {
    private DetailView view;
    private Phys api;
    private DataStore savedArticles;
    private b subscriptions;

    public void detach() {
        // No other method may be called after this, since view is cleared.
        view = null;
        subscriptions.unsubscribe();
    }

    public void attach(DetailView view) {
        this.view = view;
        api = new Phys();
        savedArticles = DataStore.getInstance();
        subscriptions = new b();
    }

    /**
     * Loads the description of the {@code Article} from {@code Phys}
     */
    public void refreshDescription(Article article) {
        view.showLoading();
        // When offline the indicator is hidden at once and the current description is kept.
        if (! UiUtils.isOnline(view.getContext())) {
            view.hideLoading();
        } else {
            subscriptions.a(api.loadContent(article)
                    .a(new g<String>() {
                        @Override
                        public void a(String description) {
                            view.showDescription(description);
                            view.hideLoading();
                        }

                        @Override
                        public void a(Throwable error) {
                            com.google.a.a.a.a.a.a.a(error);
                        }
                    }));
        }
    }

    /**
     * Loads the complete {@code Article} from {@code Phys}
     */
    public void loadArticle(String articleUrl) {
        view.showLoading();
        if (! UiUtils.isOnline(view.getContext())) {
            view.hideLoading();
        } else {
            subscriptions.a(api.getArticle(articleUrl)
                    .a(new g<Article>() {
                        @Override
                        public void a(Article article) {
                            // A null article is ignored.
                            if (article != null)
                                view.showArticle(article);
                        }

                        @Override
                        public void a(Throwable error) {
                            com.google.a.a.a.a.a.a.a(error);
                        }
                    }));
        }
    }

    public void saveArticle(final Article article) {
        // Fetches full content first so the stored copy includes it, then stores it through
        // isArticleSaved.
        subscriptions.a(api.loadContent(article)
                .a(article::setDescription)
                .a(this::isArticleSaved)
                .b(rx.d.a.a())
                .a(rx.a.b.a.a())
                .a(new g<Boolean>() {
                    @Override
                    public void a(Boolean saved) {
                        // Flips the current flag rather than setting it.
                        article.setSaved(! article.isSaved());
                        view.showSaveState(true);
                    }

                    @Override
                    public void a(Throwable error) {
                        com.google.a.a.a.a.a.a.a(error);
                    }
                }));
    }

    public void unsaveArticle(final Article article) {
        subscriptions.a(savedArticles.deleteArticleAsync(article)
                .a(new g<Boolean>() {
                    @Override
                    public void a(Boolean unsaved) {
                        // Flips the current flag rather than clearing it.
                        article.setSaved(! article.isSaved());
                        view.showSaveState(false);
                    }

                    @Override
                    public void a(Throwable error) {
                        com.google.a.a.a.a.a.a.a(error);
                    }
                }));
    }

    /**
     * Saves the {@code article} to the data store.
     */
    final Boolean isArticleSaved(Article article) {
        // Returns the data store's result to the subscriber.
        return savedArticles.saveArticle(article);
    }
}
