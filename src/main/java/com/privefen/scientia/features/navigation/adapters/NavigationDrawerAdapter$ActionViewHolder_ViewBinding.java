/*
 * Wires an action row's three views into NavigationDrawerAdapter.ActionViewHolder and clears them
 * again through ButterKnife's Unbinder. The constructor looks up the title, icon and count views
 * by id in the given row view, and unbind nulls those fields and drops the holder reference.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class NavigationDrawerAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.ActionViewHolder target;

  public NavigationDrawerAdapter$ActionViewHolder_ViewBinding(NavigationDrawerAdapter.ActionViewHolder target, View source) {
    this.target = target;

    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_item_nav_action, "field 'textTitle'", TextView.class);
    target.imageAction = Utils.findRequiredViewAsType(source, R.id.image_icon_item_nav_action, "field 'imageAction'", ImageView.class);
    target.textCount = Utils.findRequiredViewAsType(source, R.id.text_count_item_nav_action, "field 'textCount'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.ActionViewHolder target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textTitle = null;
    target.imageAction = null;
    target.textCount = null;
  }
}
