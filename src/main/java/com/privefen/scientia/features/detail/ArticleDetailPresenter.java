/*
 * Mediates between a DetailView and the network and storage layers. attach must run before any
 * other call because it creates the Phys client, looks up the DataStore and creates the
 * CompositeSubscription. detach drops the view and unsubscribes every pending request, so no
 * callback reaches a destroyed view. Loads toggle the view's loading indicator around each
 * request, and save and unsave flip the article's saved flag and report the new state through
 * showSaveState.
 */
package com.privefen.scientia.features.detail;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.UiUtils;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ArticleDetailPresenter {
    private DetailView view;
    private Phys api;
    private DataStore savedArticles;
    private CompositeSubscription subscriptions;

    public void detach() {
        view = null;
        // In RxJava 1, once a CompositeSubscription is unsubscribed, anything added later is
        // unsubscribed immediately, so only a new attach makes this presenter usable again.
        subscriptions.unsubscribe();
    }

    public void attach(DetailView view) {
        this.view = view;
        api = new Phys();
        savedArticles = DataStore.getInstance();
        subscriptions = new CompositeSubscription();
    }

    /**
     * Loads the description of the {@code Article} from {@code Phys}
     */
    public void refreshDescription(Article article) {
        view.showLoading();
        // When offline no request is made, and the indicator shown just above is hidden again at
        // once.
        if (! UiUtils.isOnline(view.getContext())) {
            view.hideLoading();
        } else {
            // Adding to the composite lets detach cancel the request.
            subscriptions.add(api.loadContent(article)
                    .subscribe(new SingleSubscriber<String>() {
                        @Override
                        public void onSuccess(String description) {
                            view.showDescription(description);
                            view.hideLoading();
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            view.hideLoading();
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
            subscriptions.add(api.getArticle(articleUrl)
                    .subscribe(new SingleSubscriber<Article>() {
                        @Override
                        public void onSuccess(Article article) {
                            // A shown article loads its description with the indicator again;
                            // a null article only ends the loading.
                            view.hideLoading();
                            if (article != null)
                                view.showArticle(article);
                        }

                        @Override
                        public void onError(Throwable error) {
                            error.printStackTrace();
                            view.hideLoading();
                        }
                    }));
        }
    }

    public void saveArticle(final Article article) {
        // Fetches full content first so the stored copy includes it, then stores it through
        // storeArticle.
        subscriptions.add(api.loadContent(article)
                .map(DescriptionSetter.create(article))
                .map(new ArticleTransformer(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        // The flag is toggled, not set, and the Boolean from storeArticle is not
                        // read; this relies on onSaveClick and onUndoClick calling save only for
                        // an unsaved article.
                        article.setSaved(! article.isSaved());
                        view.showSaveState(true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    public void unsaveArticle(final Article article) {
        // No schedulers are set here, so the thread of the callbacks is whatever the DataStore's
        // Single uses.
        subscriptions.add(savedArticles.deleteArticleAsync(article)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean unsaved) {
                        article.setSaved(! article.isSaved());
                        view.showSaveState(false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Saves the {@code article} to the data store.
     */
    final Boolean storeArticle(Article article) {
        return savedArticles.saveArticle(article);
    }
}
