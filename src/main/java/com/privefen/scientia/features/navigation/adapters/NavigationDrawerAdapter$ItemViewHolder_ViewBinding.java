/*
 * Wires a category row's views into NavigationDrawerAdapter.ItemViewHolder and releases them
 * through ButterKnife's Unbinder. The constructor finds the foreground and background containers,
 * the icon, the title and the edit and delete buttons by id inside the row view, and unbind nulls
 * all six fields.
 */
package com.privefen.scientia.features.navigation.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class NavigationDrawerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.ItemViewHolder target;

  public NavigationDrawerAdapter$ItemViewHolder_ViewBinding(NavigationDrawerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // viewFG and viewBG are fetched as plain View with no type check, unlike the four typed
    // lookups below, but a missing id still fails the binding.
    target.viewFG = Utils.findRequiredView(source, R.id.fg_item_nav_drawer, "field 'viewFG'");
    target.viewBG = Utils.findRequiredView(source, R.id.bg_item_nav_drawer, "field 'viewBG'");
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.image_icon_item_nav_drawer, "field 'imageIcon'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_item_nav_drwaer, "field 'textTitle'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit_item_nav_drawer, "field 'btnEdit'", ImageButton.class);
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete_item_nav_drawer, "field 'btnDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.ItemViewHolder target = this.target;
    // Unbinding twice throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFG = null;
    target.viewBG = null;
    target.imageIcon = null;
    target.textTitle = null;
    target.btnEdit = null;
    target.btnDelete = null;
  }
}
