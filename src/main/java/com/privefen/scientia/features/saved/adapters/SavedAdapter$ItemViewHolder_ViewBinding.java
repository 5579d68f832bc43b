/*
 * Connects a saved-list row holder's widget fields to the views inside its row layout, and later
 * disconnects them. The constructor looks up each view by id under the given root and stores it in
 * the holder, so the holder can use its fields as soon as construction returns. unbind sets those
 * fields back to null.
 */
package com.privefen.scientia.features.saved.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class SavedAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private SavedAdapter.ItemViewHolder target;

    public SavedAdapter$ItemViewHolder_ViewBinding(SavedAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup is required: the quoted text names the holder field in the error raised when
        // the id is missing or the view has a different type.
        target.imageThumbnail = Utils.findRequiredViewAsType(source, R.id.image_thumbnail_item_article_list, "field 'imageThumbnail'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_item_article_list, "field 'textTitle'", TextView.class);
        target.textCategory = Utils.findRequiredViewAsType(source, R.id.text_category_item_article_list, "field 'textCategory'", TextView.class);
        target.progressImage = Utils.findRequiredViewAsType(source, R.id.progress_item_article_list, "field 'progressImage'", ProgressBar.class);
        target.buttonShare = Utils.findRequiredViewAsType(source, R.id.button_share_item_article_list, "field 'buttonShare'", Button.class);
        target.buttonBookmark = Utils.findRequiredViewAsType(source, R.id.button_bookmark_item_article_list, "field 'buttonBookmark'", Button.class);
        target.viewRead = Utils.findRequiredViewAsType(source, R.id.view_read_item_article_list, "field 'viewRead'", ImageButton.class);
    }

    @Override
    public void unbind() {
        SavedAdapter.ItemViewHolder target = this.target;
        // A second unbind fails here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageThumbnail = null;
        target.textTitle = null;
        target.textCategory = null;
        target.progressImage = null;
        target.buttonShare = null;
        target.buttonBookmark = null;
        target.viewRead = null;
    }
}
