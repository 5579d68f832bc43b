/*
 * Action1 run by hideCategoryAsync; it writes the captured category into
 * RemovedPredefinedCategories, which getAllCategories checks to drop matching predefined
 * categories.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Category;

import rx.functions.Action1;

final class HideCategoryAction implements Action1 {

    private final Category category;

    HideCategoryAction(Category category) {
        this.category = category;
    }

    @Override
    public void call(Object object) {
        DataStore.hideCategory(category, (Boolean) object);
    }

}
