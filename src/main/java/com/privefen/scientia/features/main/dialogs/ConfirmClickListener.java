/*
 * Click handler for the OK button that keeps the arguments given to AddCategoryDialog.show and
 * hands them back to onOkClicked on each click.
 */
package com.privefen.scientia.features.main.dialogs;

import android.content.Context;
import android.view.View;

import com.privefen.scientia.model.Category;

final class ConfirmClickListener implements View.OnClickListener {
    private final AddCategoryDialog owner;
    private final Context context;
    private final boolean isEdit;
    /**
     * In edit mode the dialog changes this same object in place, so the listener receives the
     * instance passed in.
     */
    private final Category category;
    private final AddCategoryDialog.CategoryListener categoryListener;

    ConfirmClickListener(final AddCategoryDialog owner, final Context context, final boolean isEdit, final Category category, final AddCategoryDialog.CategoryListener categoryListener) {
        this.owner = owner;
        this.context = context;
        this.isEdit = isEdit;
        this.category = category;
        this.categoryListener = categoryListener;
    }

    @Override
    public void onClick(final View v) {
        owner.onOkClicked(context, isEdit, category, categoryListener, v);
    }
}
