package com.privefen.scientia.features.main.swipe.callback;

/**
 * Supplies the cap that a swipe's horizontal translation is clamped to while drawing.
 */
public interface ThresholdProvider {
    /**
     * @return Maximum distance that a {@link android.support.v7.widget.RecyclerView.ViewHolder} swipe can travel on the x-axis.
     */
    float getMaxSwipeTranslation();
}
