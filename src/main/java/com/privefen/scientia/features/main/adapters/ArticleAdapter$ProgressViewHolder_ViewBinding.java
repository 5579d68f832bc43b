/*
 * Looks up the spinner and message views of the loading row by resource id and stores them in a
 * ProgressViewHolder, failing when either view is absent or of another type. unbind nulls both
 * fields, and a second unbind throws because target is already cleared.
 */
package com.privefen.scientia.features.main.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class ArticleAdapter$ProgressViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ProgressViewHolder target;

  public ArticleAdapter$ProgressViewHolder_ViewBinding(ArticleAdapter.ProgressViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_item_article_list, "field 'progressBar'", ProgressBar.class);
    target.textMessage = Utils.findRequiredViewAsType(source, R.id.text_progress_item_article_list, "field 'textMessage'", TextView.class);
  }

  public void unbind() {
    ArticleAdapter.ProgressViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.textMessage = null;
  }
}
