/*
 * Connects the title field of an AddCategoryDialog to its onTextChanged method. The constructor
 * finds the required view by id and attaches a TextWatcher that forwards each change to the
 * dialog. unbind removes that watcher and clears the references.
 */
package com.privefen.scientia.features.main.dialogs;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class AddCategoryDialog_ViewBinding implements Unbinder {
  private AddCategoryDialog target;

  private View titleView;

  private TextWatcher titleTextWatcher;

  public AddCategoryDialog_ViewBinding(final AddCategoryDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_add_category_title, "method 'onTextChanged'");
    titleView = view;
    titleTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only this callback forwards; the before and after callbacks are empty, so the dialog's
        // validity check runs once per change.
        target.onTextChanged();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(titleTextWatcher);
  }

  @Override
  public void unbind() {
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((TextView) titleView).removeTextChangedListener(titleTextWatcher);
    titleTextWatcher = null;
    titleView = null;
  }
}
