/*
 * Binds NavigationDrawer.recyclerView to the view with id recycler_nav_drawer. It fails if that
 * view is missing or is not a RecyclerView. unbind clears the field, and unbinding twice throws
 * IllegalStateException.
 */
package com.privefen.scientia.features.navigation;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class NavigationDrawer_ViewBinding implements Unbinder {
  private NavigationDrawer target;

  public NavigationDrawer_ViewBinding(NavigationDrawer target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_nav_drawer, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
