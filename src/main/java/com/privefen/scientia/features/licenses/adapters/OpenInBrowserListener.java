/*
 * Forwards a tap on a licence row's open-in-browser button to the adapter, together with the row's
 * holder, which the adapter uses to read the row's current position.
 */
package com.privefen.scientia.features.licenses.adapters;

import android.view.View;

final class OpenInBrowserListener implements View.OnClickListener {
    private final LicensesAdapter adapter;
    private final LicensesAdapter.LicenceViewHolder holder;

    OpenInBrowserListener(LicensesAdapter adapter, LicensesAdapter.LicenceViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.onOpenInBrowserClick(holder, v);
    }
}
