/*
 * Forwards each NestedScrollView scroll change to DetailActivity.onNestedScrollChanged, which
 * raises or flattens the app bar depending on whether the content has left the top.
 */
package com.privefen.scientia.features.detail;

import android.support.v4.widget.NestedScrollView;

final class DetailScrollListener implements NestedScrollView.OnScrollChangeListener {
  private final DetailActivity activity;

  DetailScrollListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    activity.onNestedScrollChanged(view, scrollX, scrollY, oldScrollX, oldScrollY);
  }
}
