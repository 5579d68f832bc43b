/*
 * Click listener that closes the AlertDialog it was built with by passing it to
 * NavigationHeader.dismissDialog.
 */
package com.privefen.scientia.features.navigation.header;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    DismissClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NavigationHeader.dismissDialog(dialog, v);
    }
}
