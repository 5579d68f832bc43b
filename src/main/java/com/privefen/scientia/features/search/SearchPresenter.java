/*
 * Runs the search screen's background work with RxJava and reports results to a SearchView. attach
 * must come first: it sets the view and creates the subscription set, feed client and store that
 * every other method uses. detach clears the view and unsubscribes all pending work. A search
 * formats the text, builds feed URLs, fetches pages, flattens them into articles and fills each
 * article's saved and read flags from the store. It then delivers the whole list on the main
 * thread.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.UiUtils;

import java.util.List;

import rx.Observable;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter {
    private SearchView view;
    private Phys phys;
    private CompositeSubscription subscriptions;
    private DataStore articleStore;
    /**
     * True from the start of an online search until its results are delivered; the activity checks
     * it when saving state.
     */
    public boolean searching = false;

    /**
     * Returns a one-element array holding the feed search URL, with the query inserted unchanged
     * after search=.
     */
    static final String[] buildFeedUrls(String query) {
        return new String[]{
                String.format("https://phys.org/rss-feed/search/?search=%s", query)
        };
    }

    /**
     * Trims both ends and joins words with +, collapsing each run of whitespace: "  dark   matter
     * " becomes "dark+matter", and input of only spaces becomes an empty string.
     */
    static final String toSearchQuery(String input) {
        return input.trim().replaceAll("\\s+", "+");
    }

    final Boolean storeArticle(Article article) {
        return articleStore.saveArticle(article);
    }

    final Observable fetchFeed(String[] urls) {
        return phys.getFeedPages(urls, true);
    }

    public void detach() {
        view = null;
        subscriptions.unsubscribe();
    }

    public void attach(SearchView view) {
        this.view = view;

        subscriptions = new CompositeSubscription();
        phys = new Phys();
        articleStore = DataStore.getInstance();
    }

    /**
     * Loads the article's content, puts the description on it and stores it, all on the io
     * scheduler. On the main thread, success flips the saved flag and tells the view it was saved;
     * errors are only printed.
     */
    void saveArticle(final Article article, final int position) {

        subscriptions.add(phys.loadContent(article)
                .map(DescriptionMapper.forArticle(article))
                .map(new SavedStatusMapper(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        article.setSaved(!article.isSaved());
                        view.onArticleSaveToggled(article, position, true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    void search(final String input) {
        // When offline, the no-connection view is shown and searching is left unchanged.
        if (!UiUtils.isOnline(view.getContext())) {
            view.showNoConnection();
            return;
        }

        searching = true;
        view.showLoading();

        // Each fetched page is a list of articles. The list is flattened so the two doOnNext steps
        // can query the store for each article on the io thread. toList then regathers the
        // articles and toSingle delivers the list once.
        subscriptions.add(Observable.just(input)
                .map(QueryFormatter.instance)
                .map(FeedUrlBuilder.instance)
                .flatMap(new FeedFetcher(this))
                .flatMap(ArticlesToObservable.instance)
                .doOnNext(new SavedStateRefresher(this))
                .doOnNext(new ReadStateRefresher(this))
                .toList()
                .toSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<Article>>() {
                    @Override
                    public void onError(Throwable error) {
                        view.showError();
                    }

                    @Override
                    public void onSuccess(List<Article> articles) {
                        view.showResults();
                        view.showArticles(articles);

                        searching = false;
                    }
                }));
    }

    /**
     * Queries the store synchronously; during a search this runs on the io scheduler through
     * doOnNext.
     */
    final void refreshReadState(Article article) {
        article.setRead(articleStore.isArticleRead(article));
    }

    void unsaveArticle(final Article article, final int position) {
        // A deletion reports false to the view, which then offers undo for the removed article.
        subscriptions.add(articleStore.deleteArticleAsync(article)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        article.setSaved(!article.isSaved());

                        view.onArticleSaveToggled(article, position, false);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    final void refreshSavedState(Article article) {
        article.setSaved(articleStore.hasArticle(article));
    }

    /**
     * Marks the article read, then asks the view to redraw the row at this position.
     */
    void markArticleRead(final Article article, final int position) {
        subscriptions.add(articleStore.markArticleReadAsync(article)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // In SearchActivity, this clears the row's pending mark in the adapter.
                        view.onArticleRead(position);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }
}
