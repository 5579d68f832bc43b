/*
 * Passes each ValueAnimator frame to an ItemAnimation, so an animation object receives updates
 * without implementing AnimatorUpdateListener itself; the target is fixed at construction.
 */
package com.privefen.scientia.features.main.swipe.callback;

import android.animation.ValueAnimator;

final class AnimatorUpdateForwarder implements ValueAnimator.AnimatorUpdateListener {
    /**
     * An item animation that each animator frame moves on.
     */
    interface ItemAnimation {
        void update(ValueAnimator animation);
    }

    private final ItemAnimation target;
    AnimatorUpdateForwarder(ItemAnimation target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.update(animation);
    }
}
