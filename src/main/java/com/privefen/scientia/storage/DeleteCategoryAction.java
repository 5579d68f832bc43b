/*
 * Action1 run by deleteCategoryAsync on the io scheduler; it deletes the captured category's
 * entry, keyed by its id as a string, from Categories.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.model.Category;

import rx.functions.Action1;

final class DeleteCategoryAction implements Action1 {

    private final Category category;

    DeleteCategoryAction(Category category) {
        this.category = category;
    }

    @Override
    public void call(Object object) {
        DataStore.deleteCategory(category, (Boolean) object);
    }

}
