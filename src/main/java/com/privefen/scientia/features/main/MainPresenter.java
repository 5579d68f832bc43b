/*
 * Drives the main screen from MainView calls. Feed pages come from Phys, pass through
 * ArticleStateFunc on the io scheduler to pick up saved and read flags from DataStore, and reach
 * the view on the main thread through showPage. Drawer items, topic edits, saves and read marks
 * run as Rx Singles collected in one CompositeSubscription, which detachView unsubscribes
 * together; the feed page has its own subscription so a new load can cancel just that one. The
 * presenter also listens for the store's article count and drives BillingHelper for the price,
 * ownership check and buy intent.
 */
package com.privefen.scientia.features.main;

import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdRequest;
import com.privefen.scientia.features.main.helpers.LoadingType;
import com.privefen.scientia.features.navigation.provider.NavigationItemsProvider;
import com.privefen.scientia.features.notification.articles.ArticleNotifier;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.BillingHelper;
import com.privefen.scientia.support.NotificationScheduler;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The main screen's logic: the current category's feed pages, the drawer items and their
 * subtitles, saving and reading articles, topics, notifications, the purchase and the banner.
 * attachView must come before any other call.
 */
public class MainPresenter implements DataStore.ArticleCountListener {
    /**
     * Null after detachView; only onArticleCountChanged checks for that.
     */
    private MainView view;
    private Phys phys;
    private DataStore dataStore;
    private BillingHelper billingHelper;
    /**
     * Created anew on each attach: once detachView has unsubscribed it, anything added to the same
     * CompositeSubscription would be unsubscribed at once.
     */
    private CompositeSubscription subscriptions;
    /**
     * The pending feed page; a new load drops it, so only the latest page reaches the view.
     */
    private Subscription articlesSubscription;

    /**
     * True while a feed page is being fetched.
     */
    public boolean loading = false;
    /**
     * The hidden-ads preference, read at attach.
     */
    public boolean adsDisabled = false;

    public void attachView(MainView view) {
        this.view = view;
        phys = new Phys();
        dataStore = DataStore.getInstance();
        subscriptions = new CompositeSubscription();

        // Read once here; a later change to the preference takes effect only at the next attach.
        adsDisabled = PreferenceManager.getDefaultSharedPreferences(view.getContext())
                .getBoolean("aGlkZUFkcw==", false);

        billingHelper = new BillingHelper();
        // Paired with the disconnect in detachView, both using the view's context.
        billingHelper.connect(view.getContext());

        // Keeps the drawer's saved count current.
        dataStore.addListener(this);

        if (!adsDisabled) {
            // The banner request goes out only when ads are not hidden, and only at attach.
            view.getAdView().loadAd(new AdRequest.Builder().build());
        }
    }

    public void detachView() {
        billingHelper.disconnect(view.getContext());
        // Unsubscribed on its own because the feed page is never added to subscriptions.
        if (articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }
        subscriptions.unsubscribe();
        // Cleared last, since the calls above still read the view.
        view = null;
    }

    /**
     * PROGRESS_BAR and SWIPE_REFRESH load the first feed of the current category, NONE the next
     * one.
     */
    public void loadArticles(LoadingType type) {
        // Offline, nothing is fetched, the subscription in flight is left as is and loading keeps
        // its value.
        if (!UiUtils.isOnline(view.getContext())) {
            view.showNoConnection();
            return;
        }

        // Example: SWIPE_REFRESH gives firstPage true without showing the progress bar; NONE gives
        // false, asking Phys for the following page.
        final boolean firstPage = type != LoadingType.NONE;
        if (type == LoadingType.PROGRESS_BAR) {
            view.showProgressBar();
        }

        loading = true;
        // Dropping the previous subscription means its result is never delivered, so an older page
        // cannot land over the one just requested.
        if (articlesSubscription != null) {
            articlesSubscription.unsubscribe();
        }
        // The first observeOn moves the store lookups in ArticleStateFunc off the main thread; the
        // second moves back to it because showPage touches the view.
        articlesSubscription = phys.getCategoryArticlesPage(view.getCurrentCategory(), firstPage)
                .observeOn(Schedulers.io())
                .map(new ArticleStateFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<List<Article>>() {
                    @Override
                    public void onSuccess(List<Article> articles) {
                        showPage(articles, firstPage);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // A failure takes the same path as a null page, so showPage decides
                        // between the error view and the end of the list.
                        error.printStackTrace();
                        showPage(null, firstPage);
                    }
                });
    }

    /**
     * A null page is a failed feed or one past the last url: an error for the first page, the end
     * of the list for a next one.
     */
    final void showPage(List<Article> articles, boolean firstPage) {
        // Cleared on every outcome, errors included, so loading is true only while a request is
        // pending.
        loading = false;

        if (articles == null) {
            if (firstPage) {
                view.showError();
            } else {
                // An empty list with clear false keeps the shown items and only marks that no more
                // pages follow.
                view.showArticles(new ArrayList<Article>(), false, Phys.State.END_OF_LIST);
            }
        } else if (articles.isEmpty()) {
            // Example: an empty first page clears the list and shows EMPTY; an empty next page
            // keeps the list and shows END_OF_LIST.
            view.showArticles(articles, firstPage, firstPage ? Phys.State.EMPTY : Phys.State.END_OF_LIST);
        } else {
            // Only a non-empty page calls hideLoading before its items are shown.
            view.hideLoading();
            view.showArticles(articles, firstPage, Phys.State.FETCHED);
        }
    }

    final List<Article> refreshArticleStates(List<Article> articles) {
        // Runs on the io scheduler through ArticleStateFunc; each article is updated in place and
        // the same list, or null, is returned.
        if (articles != null) {
            for (Article article : articles) {
                article.setSaved(dataStore.hasArticle(article));
                article.setRead(dataStore.isArticleRead(article));
            }
        }
        return articles;
    }

    /**
     * Runs on the io scheduler through SaveArticleFunc after DescriptionPutter; the store's result
     * is returned unchanged.
     */
    final Boolean storeArticle(Article article) {
        return dataStore.saveArticle(article);
    }

    public void loadNavigation() {
        // Also called after addCategory saves, so the drawer is rebuilt whole rather than one row
        // inserted.
        subscriptions.add(new NavigationItemsProvider().loadItems(view.getContext(), dataStore)
                .subscribe(new SingleSubscriber<ArrayList<Object>>() {
                    @Override
                    public void onSuccess(ArrayList<Object> items) {
                        view.showNavigationItems(items);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Creates the notification channel, and schedules the periodic task when notifications are
     * switched on (off by default).
     */
    public void scheduleNotifications() {
        Context context = view.getContext();
        // The channel is created on every call, whether notifications are on or not.
        ArticleNotifier.createChannel(context);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        if (preferences.getBoolean("showNotifications", false)) {
            new NotificationScheduler(context).scheduleNotifications();
        }
    }

    /**
     * Fills the subtitle of a highlighted drawer row: 10221 the saved count, 13213 the price.
     */
    public void handleAction(int id) {
        // Any other id matches no case and does nothing.
        switch (id) {
            case 10221:
                showSavedCount();
                break;

            case 13213:
                subscriptions.add(billingHelper.fetchPrice(view.getContext())
                        .subscribe(new SingleSubscriber<String>() {
                            @Override
                            public void onSuccess(String price) {
                                // An empty price would leave the row asking again on each bind.
                                if (!price.isEmpty()) {
                                    view.showItemSubtitle(13213, price);
                                }
                            }

                            @Override
                            public void onError(Throwable error) {
                                error.printStackTrace();
                            }
                        }));
                break;
        }
    }

    private void showSavedCount() {
        // The count is read from the store synchronously on the calling thread.
        view.showItemSubtitle(10221, UiUtils.formatCount(dataStore.getArticleCount()));
    }

    @Override
    public void onArticleCountChanged(int count) {
        // The store keeps its listeners, so a detached presenter may still hear of a save.
        if (view != null) {
            view.showItemSubtitle(10221, UiUtils.formatCount(count));
        }
    }

    /**
     * position is captured so the view can update that row once the store finishes.
     */
    public void markArticleRead(Article article, final int position) {
        subscriptions.add(dataStore.markArticleReadAsync(article)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        view.onArticleRead(position);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Deletes a custom topic and hides a predefined one.
     */
    public void removeCategory(final int position, final Category category) {
        // The flag picks the store call; both outcomes end in the same onCategoryRemoved call with
        // the position and category passed in.
        Single<Boolean> update = category.isPredefined
                ? dataStore.hideCategoryAsync(category)
                : dataStore.deleteCategoryAsync(category);

        subscriptions.add(update.subscribe(new SingleSubscriber<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                view.onCategoryRemoved(position, category);
            }

            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }
        }));
    }

    /**
     * Saves a new or edited topic, then reloads the drawer.
     */
    public void addCategory(Category category) {
        subscriptions.add(dataStore.saveCategoryAsync(category)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        loadNavigation();
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Fetches the article's full text, stores it as its description, then saves the article.
     */
    public void saveArticle(final Article article, final int position) {
        // Steps: fetch the content, then on io put it into the article and write it to the store,
        // then on the main thread mark it saved and update the row; a failure at any step skips
        // onSuccess, so the article's flag is left as it was.
        subscriptions.add(phys.loadContent(article)
                .observeOn(Schedulers.io())
                .map(new DescriptionPutter(article))
                .map(new SaveArticleFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean saved) {
                        article.setSaved(true);
                        view.updateArticleSaved(article, position, true);
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * Removes a saved article from the store.
     */
    public void toggleArticleSaved(final Article article, final int position) {
        // Deletes from the store, then on success clears the flag and updates the row at the
        // captured position.
        subscriptions.add(dataStore.deleteArticleAsync(article)
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        article.setSaved(false);
                        view.updateArticleSaved(article, position, false);
                        // Deleting tells no count listener, so the count is shown again here.
                        showSavedCount();
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    /**
     * An owned item is restored; otherwise the purchase flow starts with the buy intent.
     */
    public void checkAppState() {
        subscriptions.add(billingHelper.isRemoveAdsOwned(view.getContext())
                .subscribe(new SingleSubscriber<Boolean>() {
                    @Override
                    public void onSuccess(Boolean owned) {
                        // An owned item shows the welcome as restored; otherwise startPurchase
                        // asks for a buy intent.
                        if (owned) {
                            view.showWelcome(true);
                        } else {
                            startPurchase();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }

    private void startPurchase() {
        subscriptions.add(billingHelper.fetchBuyIntent(view.getContext())
                .subscribe(new SingleSubscriber<PendingIntent>() {
                    @Override
                    public void onSuccess(PendingIntent intent) {
                        // Null when the billing service refused the request.
                        if (intent != null) {
                            view.showNotification(intent);
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }
                }));
    }
}
