package com.privefen.scientia.features.main.swipe.callback;

import android.animation.ValueAnimator;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Attaches swipe handling to a RecyclerView. The served ItemTouchHelper tracks the touches, runs
 * the recover animations and draws through its nested Callback, which SwipeCallback extends.
 */
public class ItemTouchAttacher extends ItemTouchHelper {

    public ItemTouchAttacher(Callback callback) {
        super(callback);
    }

    /**
     * An item animation that each animator frame moves on.
     */
    interface ItemAnimation {
        void update(ValueAnimator animation);
    }
}
