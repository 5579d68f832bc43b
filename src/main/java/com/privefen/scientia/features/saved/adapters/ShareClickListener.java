/*
 * Forwards a click on a saved-list row's share button to that row's holder, which reports it to
 * the listener as a share request.
 */
package com.privefen.scientia.features.saved.adapters;

import android.view.View;

final class ShareClickListener
        implements View.OnClickListener {
    private final SavedAdapter.ItemViewHolder holder;

    ShareClickListener(SavedAdapter.ItemViewHolder holder) {
        this.holder = holder;
    }

    public void onClick(View v) {
        this.holder.onShareClick(v);
    }
}
