/*
 * Callbacks SavedPresenter uses to drive the saved-articles screen, plus the context access
 * inherited from ContextProvider.
 */
package com.privefen.scientia.features.saved;

import com.privefen.scientia.features.context.ContextProvider;
import com.privefen.scientia.model.Article;

import java.util.List;

public interface SavedView extends ContextProvider {

    void showLoading();

    void showContent();

    void showArticles(List<Article> articles);

    void onArticleRemoved(Article article, int position);

}
