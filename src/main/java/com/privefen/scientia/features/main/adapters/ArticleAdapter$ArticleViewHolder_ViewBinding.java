/*
 * Looks up each of the seven article-row views in the given root view by resource id, stores it in
 * the matching field of the holder, and nulls those fields again in unbind.
 * Utils.findRequiredViewAsType throws when an id is missing or the view has another type, and
 * names the field in its message. unbind works once per binding: it clears target first, so a
 * second call finds it null and throws IllegalStateException.
 */
package com.privefen.scientia.features.main.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class ArticleAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private ArticleAdapter.ArticleViewHolder target;

  public ArticleAdapter$ArticleViewHolder_ViewBinding(ArticleAdapter.ArticleViewHolder target,
      View source) {
    this.target = target;

    target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail_item_article_list, "field 'imageThumbnail'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_item_article_list, "field 'textTitle'", TextView.class);
    target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category_item_article_list, "field 'textCategory'", TextView.class);
    target.progressImage = Utils.findRequiredViewAsType(source, R.id.progress_item_article_list, "field 'progressImage'", ProgressBar.class);
    target.buttonBookmark = Utils.findRequiredViewAsType(source, R.id.button_bookmark_item_article_list, "field 'buttonBookmark'", Button.class);
    target.buttonShare = Utils.findRequiredViewAsType(source, R.id.button_share_item_article_list, "field 'buttonShare'", Button.class);
    target.viewRead = Utils.findRequiredViewAsType(source, R.id.view_read_item_article_list, "field 'viewRead'", ImageButton.class);
  }

  public void unbind() {
    ArticleAdapter.ArticleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the view fields is what lets the null check above catch a repeated
    // unbind.
    this.target = null;

    target.imageThumbnail = null;
    target.textTitle = null;
    target.textCategory = null;
    target.progressImage = null;
    target.buttonBookmark = null;
    target.buttonShare = null;
    target.viewRead = null;
  }
}
