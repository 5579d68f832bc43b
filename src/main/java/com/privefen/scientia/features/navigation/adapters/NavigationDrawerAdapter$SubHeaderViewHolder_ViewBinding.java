/*
 * Wires a subheader row's divider and title into NavigationDrawerAdapter.SubHeaderViewHolder and
 * clears them through ButterKnife's Unbinder; the constructor looks both up by id in the row view.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class NavigationDrawerAdapter$SubHeaderViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.SubHeaderViewHolder target;

  public NavigationDrawerAdapter$SubHeaderViewHolder_ViewBinding(NavigationDrawerAdapter.SubHeaderViewHolder target,
      View source) {
    this.target = target;

    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider_item_nav_subheader, "field 'viewDivider'");
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_item_nav_subheader, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.SubHeaderViewHolder target = this.target;
    // Only the first unbind succeeds; target is null afterwards, so a repeat call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewDivider = null;
    target.textTitle = null;
  }
}
