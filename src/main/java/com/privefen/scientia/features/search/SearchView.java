/*
 * Callbacks a search screen implements so search logic can show articles, loading, results,
 * offline and error states, and save or read changes.
 */
package com.privefen.scientia.features.search;

import com.privefen.scientia.features.context.ContextProvider;
import com.privefen.scientia.model.Article;

import java.util.List;

public interface SearchView extends ContextProvider {
    void onArticleSaveToggled(Article article, int position, boolean isSaved);
    void showArticles(List<Article> articles);
    void onArticleRead(int position);
    void showLoading();
    void showResults();
    void showNoConnection();
    void showError();
}
