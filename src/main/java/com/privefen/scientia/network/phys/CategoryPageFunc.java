/*
 * Adapts a page index to Phys.loadCategoryPage for one category; that method ignores the index and
 * parses the category's first url, so every index yields the same feed.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;

import java.util.List;

import rx.functions.Func1;

final class CategoryPageFunc implements Func1<Integer, List<Article>> {
    private final Phys phys;
    private final Category category;

    CategoryPageFunc(Phys phys, Category category) {
        this.phys = phys;
        this.category = category;
    }

    @Override
    public List<Article> call(Integer index) {
        return phys.loadCategoryPage(category, index);
    }
}
