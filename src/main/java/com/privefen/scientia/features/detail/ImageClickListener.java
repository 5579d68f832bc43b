/*
 * Holds the article that was shown when the listener was set, so a tap on the header image opens
 * that article's thumbnail through DetailActivity.onImageClick.
 */
package com.privefen.scientia.features.detail;

import android.view.View;

import com.privefen.scientia.model.Article;

final class ImageClickListener implements View.OnClickListener {
  private final DetailActivity activity;

  private final Article article;

  ImageClickListener(DetailActivity activity, Article article) {
    this.activity = activity;
    this.article = article;
  }

  @Override
  public void onClick(View view) {
    activity.onImageClick(article, view);
  }
}
