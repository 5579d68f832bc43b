/*
 * Fills the activity's annotated view fields by looking up each id in the given root view, and
 * clears them again on unbind.
 */
package com.privefen.scientia.features.saved;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class SavedActivity_ViewBinding implements Unbinder {
  private SavedActivity target;

  public SavedActivity_ViewBinding(SavedActivity target, View source) {
    this.target = target;

    // Each lookup is a required one. It fails when the id is absent or, for the typed lookups,
    // when the view has a different class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_saved, "field 'appBarLayout'", AppBarLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_history_list, "field 'recyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_history_list, "field 'progressBar'", ProgressBar.class);
    target.viewNoHistory = Utils.findRequiredView(source, R.id.view_no_history, "field 'viewNoHistory'");
  }

  @Override
  public void unbind() {
    SavedActivity target = this.target;
    // Unbinding is one-shot: target is nulled first, so a second call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.recyclerView = null;
    target.progressBar = null;
    target.viewNoHistory = null;
  }
}
