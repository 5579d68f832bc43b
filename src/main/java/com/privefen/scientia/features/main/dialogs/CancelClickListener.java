/*
 * Click handler for the cancel button that passes each click to AddCategoryDialog.onCancelClicked,
 * which dismisses the dialog.
 */
package com.privefen.scientia.features.main.dialogs;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final AddCategoryDialog owner;

    CancelClickListener(final AddCategoryDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        owner.onCancelClicked(v);
    }
}
