package com.privefen.scientia.features.saved.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.privefen.scientia.R;

public class SavedAdapter$ItemViewHolder_ViewBinding implements Unbinder {

    private SavedAdapter.ItemViewHolder target;

    public SavedAdapter$ItemViewHolder_ViewBinding(SavedAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // The quoted text names the target field and should stay in step with the real field name.
        target.imageThumbnail = butterknife.internal.b.b(source, R.id.image_thumbnail_item_article_list, "field 'imageThumbnail'", ImageView.class);
        target.textTitle = butterknife.internal.b.b(source, R.id.text_title_item_article_list, "field 'textTitle'", TextView.class);
        target.textCategory = butterknife.internal.b.b(source, R.id.text_category_item_article_list, "field 'textCategory'", TextView.class);
        target.progressImage = butterknife.internal.b.b(source, R.id.progress_item_article_list, "field 'progressImage'", ProgressBar.class);
        target.buttonShare = butterknife.internal.b.b(source, R.id.button_share_item_article_list, "field 'buttonShare'", Button.class);
        target.buttonBookmark = butterknife.internal.b.b(source, R.id.button_bookmark_item_article_list, "field 'buttonBookmark'", Button.class);
        target.viewRead = butterknife.internal.b.b(source, R.id.view_read_item_article_list, "field 'viewRead'", ImageButton.class);
    }

}
