/*
 * Closes the licence dialog when its OK button is tapped, by calling back into the LicenseDialog
 * that created this listener.
 */
package com.privefen.scientia.features.licenses.dialog;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final LicenseDialog dialog;

    DismissClickListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismissDialog(v);
    }
}
