/*
 * Bridges AddCategoryDialog's CategoryListener to MainActivity: when the dialog reports a built
 * category, the held activity loads it, so the dialog never needs to know the activity's type.
 */
package com.privefen.scientia.features.main;

import com.privefen.scientia.features.main.dialogs.AddCategoryDialog;
import com.privefen.scientia.model.Category;

/**
 * Hands the category built by the add/edit dialog to loadCategory.
 */
final class AddCategoryCallback implements AddCategoryDialog.CategoryListener {
    private final MainActivity activity;

    AddCategoryCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCategorySelected(Category newCategory) {
        activity.loadCategory(newCategory);
    }
}
