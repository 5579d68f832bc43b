/*
 * Provides three ItemTouchUIUtil strategies for showing a touched RecyclerView item.
 * DefaultTouchUi moves the view itself by translation and resets it in clearView, and
 * ElevatedTouchUi adds a raised elevation on top of that. TranslatingTouchUi leaves the view in
 * place, hides it on selection and redraws it shifted onto the canvas. Each is driven by
 * onSelected, then onDraw and onDrawOver calls, then clearView, which undoes the state the earlier
 * calls set.
 */
package com.privefen.scientia.features.main.swipe.callback;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.ItemTouchUIUtil;
import android.view.View;

import com.privefen.scientia.R;

class ItemTouchUiUtils {

    /**
     * Draws the touched child onto the canvas shifted by the offsets, without moving the view
     * itself. onSelected(View) hides the view and clearView(View) shows it again.
     */
    static class TranslatingTouchUi implements ItemTouchUIUtil {
        /**
         * save and restore bracket the translate, so the shift applies only to this one drawChild
         * call and not to later drawing on the same canvas.
         */
        private void drawChildTranslated (
                Canvas c,
                RecyclerView recyclerView,
                View child,
                float dX,
                float dY) {
            c.save();
            c.translate(dX, dY);
            recyclerView.drawChild(c, child, 0);
            c.restore();
        }
        @Override
        public void onSelected(View view) {
            // INVISIBLE rather than GONE keeps the row's space in the layout while only the canvas
            // copy is seen.
            view.setVisibility(View.INVISIBLE);
        }
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Swipes are drawn here, beneath later children, while a drag is drawn in onDrawOver
            // so the moving item appears above its neighbours.
            if (actionState != ItemTouchHelper.ACTION_STATE_DRAG) {
                drawChildTranslated(c, recyclerView, child, dX, dY);
            }
        }
        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                drawChildTranslated(c, recyclerView, child, dX, dY);
            }
        }
        @Override
        public void clearView(View view) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Moves the real view by setting its translation each frame; onSelected and onDrawOver have
     * nothing to do.
     */
    static class DefaultTouchUi implements ItemTouchUIUtil {
        @Override
        public void onSelected(View view) {
        }
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ViewCompat.setTranslationX(child, dX);
            ViewCompat.setTranslationY(child, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View child, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }

        @Override
        public void clearView(View view) {
            // Zeroing both axes puts the view back at its layout position, whatever offset the
            // last frame left.
            ViewCompat.setTranslationX(view, 0f);
            ViewCompat.setTranslationY(view, 0f);
        }
    }

    /**
     * When an active touch first reaches a child, the child is raised to 1 above the highest of
     * its siblings and its previous value is kept in a view tag. clearView(View) puts that value back.
     */
    static class ElevatedTouchUi extends DefaultTouchUi {
        /**
         * Scans every attached child except itemView and returns the largest elevation, or 0 when
         * no other child is above 0; siblings at 2 and 4 give 4.
         */
        private float findMaxElevation(RecyclerView recyclerView, View itemView) {
            final int childCount = recyclerView.getChildCount();

            float max = 0;

            for (int i = 0; i < childCount; i++) {
                final View child = recyclerView.getChildAt(i);

                if (child == itemView) {
                    continue;
                }

                final float elevation = ViewCompat.getElevation(child);

                if (elevation > max) {
                    max = elevation;
                }
            }
            return max;
        }
        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View itemView, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // The tag doubles as a flag: once it is set, later frames skip this block, so
            // elevation is raised once per touch and the stored original is never overwritten by
            // the raised value. With siblings at most 4 and the item at 2, the item goes to 5 and
            // 2 is stored.
            if (isCurrentlyActive && itemView.getTag(R.id.item_touch_helper_previous_elevation)
                    == null) {
                final float originalElevation = ViewCompat.getElevation(itemView);
                final float newElevation = 1f + findMaxElevation(recyclerView, itemView);
                ViewCompat.setElevation(itemView, newElevation);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }

            // Translation is still applied by DefaultTouchUi on every frame, raised or not.
            super.onDraw(c, recyclerView, itemView, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void clearView(View view) {
            final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            // Only a Float tag is restored, but the tag is cleared either way, so the next touch
            // raises the item again.
            if (tag != null && tag instanceof Float) {
                ViewCompat.setElevation(view, (Float) tag);
            }
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            // The parent class resets the translation after the elevation has been handled.
            super.clearView(view);
        }
    }
}
