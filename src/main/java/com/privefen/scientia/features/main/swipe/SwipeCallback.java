/*
 * Lets navigation drawer rows be swiped toward the end edge while no row can be dragged, and draws
 * the swipe by moving only the row's viewFG. The offset is capped at the holder's
 * getMaxSwipeTranslation, and onSwiped is empty, so a finished swipe changes no data here.
 */
package com.privefen.scientia.features.main.swipe;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.privefen.scientia.features.navigation.adapters.NavigationDrawerAdapter;

public class SwipeCallback extends ItemTouchHelper.Callback {

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = 0;

        if(viewHolder instanceof NavigationDrawerAdapter.ItemViewHolder) {
            // Only drawer items can be swiped
            swipeFlags = ItemTouchHelper.END;
        }

        // Drag flags are 0, so this callback never starts a drag, which matches onMove returning
        // false.
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // The default drawing runs only for a purely vertical offset; horizontal swipes skip it
        // and move just the foreground.
        if (dY != 0 && dX == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        // The cast relies on getMovementFlags allowing swipes only for drawer item holders.
        NavigationDrawerAdapter.ItemViewHolder holder = (NavigationDrawerAdapter.ItemViewHolder) viewHolder;

        // Only the positive side is capped: with a max of 200 and a dX of 350 the foreground moves
        // 200, while a negative dX passes unchanged.
        if (dX > holder.getMaxSwipeTranslation()) {
            dX = holder.getMaxSwipeTranslation();
        }

        holder.viewFG.setTranslationX(dX);
    }
}
