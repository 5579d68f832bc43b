/*
 * Binds DetailActivity's annotated fields to views under the given root and wires three buttons to
 * onSaveClick, onShareClick and openInBrowserClick. Every lookup is required, so a missing id
 * makes construction throw. unbind reverses the work by clearing the fields and listeners, and it
 * may run only once.
 */
package com.privefen.scientia.features.detail;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

/**
 * ButterKnife generated code.
 */
public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private DetailActivity target;

  /**
   * The button views are kept so unbind can remove their listeners.
   */
  private View saveView;
  private View shareView;
  private View openInBrowserView;

  public DetailActivity_ViewBinding(DetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the
    // description string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_detail, "field 'appBarLayout'", AppBarLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_article_detail, "field 'imageView'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_article_detail, "field 'textTitle'", TextView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_detail, "field 'nestedScrollView'", NestedScrollView.class);
    target.contentDetailDescription = Utils.findRequiredView(source, R.id.content_detail_description, "field 'contentDetailDescription'");
    target.textDescription = Utils.findRequiredViewAsType(source, R.id.text_description_article_detail, "field 'textDescription'", TextView.class);
    target.textDate = Utils.findRequiredViewAsType(source, R.id.text_date_article_detail, "field 'textDate'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_article_detail, "field 'progressBar'", ProgressBar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_save_article_detail, "field 'btnSave' and method 'onSaveClick'");
    // The save button is both assigned to a field and given a listener, while share and
    // open-in-browser only get listeners.
    target.btnSave = Utils.castView(view, R.id.btn_save_article_detail, "field 'btnSave'", ImageButton.class);
    saveView = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // calls the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_article_detail, "method 'onShareClick'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_open_in_new_article_detail, "method 'openInBrowserClick'");
    openInBrowserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.openInBrowserClick();
      }
    });
  }

  @Override
  public void unbind() {
    DetailActivity target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.imageView = null;
    target.textTitle = null;
    target.nestedScrollView = null;
    target.contentDetailDescription = null;
    target.textDescription = null;
    target.textDate = null;
    target.progressBar = null;
    target.btnSave = null;

    // Removing the listeners releases the anonymous classes that hold the target.
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    openInBrowserView.setOnClickListener(null);
    openInBrowserView = null;
  }
}
