/*
 * Routes the snackbar's undo action to DetailActivity.onUndoClick, which saves the just-removed
 * article again.
 */
package com.privefen.scientia.features.detail;

import android.view.View;

final class UndoClickListener implements View.OnClickListener {
  private final DetailActivity activity;

  UndoClickListener(DetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onUndoClick(view);
  }
}
