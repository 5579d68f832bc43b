/*
 * Callbacks a detail screen implements to show an article, its description and its saved state,
 * and to show or hide loading.
 */
package com.privefen.scientia.features.detail;

import com.privefen.scientia.features.context.ContextProvider;
import com.privefen.scientia.model.Article;

public interface DetailView extends ContextProvider {
    void showArticle(Article article);

    void showDescription(String description);

    void showSaveState(boolean saved);

    void showLoading();

    void hideLoading();
}
