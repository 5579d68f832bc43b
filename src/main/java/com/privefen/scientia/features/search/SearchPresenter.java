package com.privefen.scientia.features.search;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.UiUtils;

import java.util.List;

import rx.c_2;

/**
 * Runs searches and save state changes for a SearchView. attach must be called before any other
 * method.
 */
public class SearchPresenter {
    private SearchView view;
    private Phys phys;
    private rx.subscriptions.b subscriptions;
    private DataStore articleStore;
    /**
     * Cleared only when a search succeeds.
     */
    public boolean searching = false;

    static final String[] buildFeedUrls(String query) {
        // Only whitespace is changed by toSearchQuery, so "dark matter" ends the URL with
        // "?search=dark+matter".
        return new String[]{
                String.format("https://phys.org/rss-feed/search/?search=%s", query)
        };
    }

    static final String toSearchQuery(String input) {
        // Trims, then joins runs of whitespace with '+'. For example, "  dark   matter " becomes
        // "dark+matter".
        return input.trim().replaceAll("\\s+", "+");
    }

    final Boolean isArticleSaved(Article article) {
        return articleStore.saveArticle(article);
    }

    final c_2 fetchFeed(String[] urls) {
        return phys.getFeedPages(urls, true);
    }

    public void detach() {
        view = null;
        // Subscriptions added after this go to a container that is already unsubscribed. Call
        // attach again before reuse.
        subscriptions.unsubscribe();
    }

    public void attach(SearchView view) {
        this.view = view;

        subscriptions = new rx.subscriptions.b();
        phys = new Phys();
        articleStore = DataStore.getInstance();
    }

    void saveArticle(final Article article, final int position) {

        // Loads the full content, stores it as the description, then saves. The view hears of
        // success only. Errors are printed.
        subscriptions.a(phys.loadContent(article)
                .a(DescriptionMapper.forArticle(article))
                .a(new SavedStatusMapper(this))
                .b(rx.d.a.a())
                .a(rx.a.b.a.a())
                .a(new rx.g<Boolean>() {
                    @Override
                    public void a(Boolean aBoolean) {
                        article.setSaved(!article.isSaved());
                        // Always reports true (saved), whatever the flag was before it was
                        // toggled.
                        view.onArticleSaveToggled(article, position, true);
                    }

                    @Override
                    public void a(Throwable stackTrace) {
                        stackTrace.printStackTrace();
                    }
                }));
    }

    void search(final String input) {
        // Offline returns early without setting searching, so a saved state can still store the
        // current list.
        if (!UiUtils.isOnline(view.getContext())) {
            view.showNoConnection();
            return;
        }

        searching = true;
        view.showLoading();

        subscriptions.a(c_2.a(input)
                .d(QueryFormatter.instance)
                .d(FeedUrlBuilder.instance)
                .b(new FeedFetcher(this))
                .b(ArticlesToObservable.instance)
                .a(new SavedStateRefresher(this))
                .a(new ReadStateRefresher(this))
                .e()
                .a()
                .b(rx.d.a.a())
                .a(rx.a.b.a.a())
                .a(new rx.g<List<Article>>() {
                    @Override
                    public void a(Throwable stackTrace) {
                        // searching stays true here.
                        view.showError();
                    }

                    @Override
                    public void a(List<Article> articles) {
                        view.showResults();
                        view.showArticles(articles);

                        searching = false;
                    }
                }));
    }

    final void refreshReadState(Article article) {
        article.setRead(articleStore.isArticleRead(article));
    }

    void unsaveArticle(final Article article, final int position) {
        subscriptions.a(articleStore.deleteArticleAsync(article)
                .a(new rx.g<Boolean>() {
                    @Override
                    public void a(Boolean aBoolean) {
                        article.setSaved(!article.isSaved());

                        // Always reports false (removed) to the view.
                        view.onArticleSaveToggled(article, position, false);
                    }

                    @Override
                    public void a(Throwable stackTrace) {
                        stackTrace.printStackTrace();
                    }
                }));
    }

    final void refreshSavedState(Article article) {
        article.setSaved(articleStore.hasArticle(article));
    }

    /**
     * Marks the article read, then asks the view to remove the row at this position.
     */
    void deleteArticle(final Article article, final int position) {
        subscriptions.a(articleStore.markArticleReadAsync(article)
                .a(new rx.g<Boolean>() {
                    @Override
                    public void a(Boolean aBoolean) {
                        view.onArticleRemoved(position);
                    }

                    @Override
                    public void a(Throwable stackTrace) {
                        stackTrace.printStackTrace();
                    }
                }));
    }
}
