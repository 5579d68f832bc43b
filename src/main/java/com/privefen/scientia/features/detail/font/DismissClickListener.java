/*
 * Click listener tied to one AlertDialog: a click on any view it is set on passes that dialog to
 * FontOptionsPanel.dismissDialog, which dismisses it.
 */
package com.privefen.scientia.features.detail.font;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FontOptionsPanel.dismissDialog(this.dialog, v);
    }
}
