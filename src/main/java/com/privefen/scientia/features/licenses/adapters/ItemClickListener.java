/*
 * Forwards a tap on a licence row's whole item view to the adapter. It passes along the holder it
 * was made for, so the adapter can find the row's current position.
 */
package com.privefen.scientia.features.licenses.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final LicensesAdapter adapter;
    private final RecyclerView.ViewHolder holder;

    ItemClickListener(LicensesAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(holder, v);
    }
}
