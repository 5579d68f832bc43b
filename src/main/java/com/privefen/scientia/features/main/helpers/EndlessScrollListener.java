/*
 * Scroll listener for a staggered grid that asks for more items as the user nears the end. The
 * loading flag blocks repeat requests until the item count grows past the last count seen, so each
 * growth allows one onLoadMore.
 */
package com.privefen.scientia.features.main.helpers;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private int previousTotal = 0;
    private boolean loading = true;
    private StaggeredGridLayoutManager layoutManager;

    protected EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {

        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        final int visibleItemCount = recyclerView.getChildCount();
        final int totalItemCount = layoutManager.getItemCount();
        // Uses the first span's position only.
        final int firstVisibleItem = layoutManager.findFirstVisibleItemPositions(null)[0];

        if (loading) {
            if (totalItemCount > previousTotal) {
                loading = false;
                previousTotal = totalItemCount;
            }
        }

        // Example: with 40 items, 10 children and first visible item 25, 30 <= 30, so a load is
        // triggered.
        if (!loading && (totalItemCount - visibleItemCount)
                <= (firstVisibleItem + 5)) {
            onLoadMore();
            loading = true;
        }
    }

    public abstract void onLoadMore();
}
