/*
 * Action1 run by saveCategoryAsync on the io scheduler; it writes the captured category into
 * Categories under its id as a string.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Category;

import rx.functions.Action1;

final class SaveCategoryAction implements Action1 {

    private final Category category;

    SaveCategoryAction(Category category) {
        this.category = category;
    }

    @Override
    public void call(Object object) {
        DataStore.saveCategory(category, (Boolean) object);
    }

}
