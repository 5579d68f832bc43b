/*
 * Binds the three view fields of a licence row holder and later clears them. The constructor looks
 * up each id in the row's view and casts it to the field's type. unbind drops those references
 * again.
 */
package com.privefen.scientia.features.licenses.adapters;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class LicensesAdapter$LicenceViewHolder_ViewBinding implements Unbinder {
  private LicensesAdapter.LicenceViewHolder target;

  public LicensesAdapter$LicenceViewHolder_ViewBinding(LicensesAdapter.LicenceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted field name is used in that error message.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name_item_licence, "field 'textName'", TextView.class);
    target.textAuthor = Utils.findRequiredViewAsType(source, R.id.text_author_item_licence, "field 'textAuthor'", TextView.class);
    target.btnOpenInBrowser = Utils.findRequiredViewAsType(source, R.id.btn_open_in_new_license, "field 'btnOpenInBrowser'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LicensesAdapter.LicenceViewHolder target = this.target;
    // A second unbind call throws because target was set to null by the first call, so the binding
    // can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textAuthor = null;
    target.btnOpenInBrowser = null;
  }
}
