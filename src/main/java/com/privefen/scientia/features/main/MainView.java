/*
 * The screen contract MainPresenter calls into; ContextProvider supplies the Context the presenter
 * uses for preferences, billing, notifications and the online check. Row updates carry the adapter
 * position the presenter captured when the action started.
 */
package com.privefen.scientia.features.main;

import android.app.PendingIntent;

import com.google.android.gms.ads.AdView;
import com.privefen.scientia.features.context.ContextProvider;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;

import java.util.ArrayList;
import java.util.List;

/**
 * What MainPresenter drives on the main screen.
 */
public interface MainView extends ContextProvider {
    void onCategoryRemoved(int position, Category category);

    void onArticleRead(int position);

    void updateArticleSaved(Article article, int position, boolean saved);

    /**
     * clear is true for a first page, replacing the shown items; state tells whether the page was
     * fetched, the category is empty or the list has ended.
     */
    void showArticles(List<Article> articles, boolean clear, Phys.State state);

    void showNavigationItems(ArrayList<Object> items);

    void showProgressBar();

    void showSwipeRefresh();

    void hideLoading();

    void showError();

    void showNoConnection();

    AdView getAdView();

    void showWelcome(boolean restored);

    Category getCurrentCategory();

    void showNotification(PendingIntent intent);

    void showItemSubtitle(int itemId, String subtitle);
}
