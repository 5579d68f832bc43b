/*
 * Feeds a RecyclerView with saved articles, one row per article, and turns taps on a row, its
 * share button and its bookmark button into position-based calls on the listener given at
 * construction. The adapter owns its list: setArticles copies into it and removeArticle deletes
 * from it. Each change is followed by the matching change notice, so rows and positions stay in
 * step.
 */
package com.privefen.scientia.features.saved.adapters;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Callback;
import com.privefen.scientia.R;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SavedAdapter extends RecyclerView.Adapter {

    private ArrayList<Article> articles;
    private Context context;
    private OnItemActionListener listener;
    /**
     * Read once in the constructor, so a later change to the preference takes effect only when a
     * new adapter is built.
     */
    private boolean imagesOnlyOnWifi;

    public SavedAdapter(Context context, OnItemActionListener listener) {
        this.context = context;
        this.articles = new ArrayList<>();
        this.listener = listener;
        imagesOnlyOnWifi = PreferenceManager
                .getDefaultSharedPreferences(this.context)
                .getBoolean("imagesOnlyOnWifi", false);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_list, parent, false);
        return new ItemViewHolder(itemView, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        final Article article = articles.get(position);

        viewHolder.textTitle.setText(article.getTitle());
        // Shows the category in bold, a vertical bar, then the relative age of the article's date;
        // the next line turns this HTML into styled text.
        String categoryHtml = "<b>" + article.getCategory() + "</b> \u2502 "
                + UiUtils.getRelativeTime(article.getDate());
        viewHolder.textCategory.setText(UiUtils.htmlToSpanned(categoryHtml));
        // Every row in this list is already saved, so the bookmark button always offers removal.
        viewHolder.buttonBookmark.setText(context.getString(R.string.title_remove));
        viewHolder.viewRead.setVisibility(View.GONE);

        // The thumbnail loads only when the device is online, the article has a thumbnail, and
        // either the Wi-Fi-only preference is off or the device is on Wi-Fi. For example, with the
        // preference on and only mobile data, the image stays hidden.
        if (UiUtils.isOnline(context)
                && article.getThumbnail() != null
                && (!imagesOnlyOnWifi || UiUtils.isOnWifi(context))) {
            viewHolder.imageThumbnail.setVisibility(View.VISIBLE);
            // The spinner stays visible until Picasso reports success or failure; both callbacks
            // hide it.
            viewHolder.progressImage.setVisibility(View.VISIBLE);
            Picasso.with(context).load(article.getThumbnail()).into(viewHolder.imageThumbnail, new Callback() {
                @Override
                public void onSuccess() {
                    viewHolder.progressImage.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    viewHolder.progressImage.setVisibility(View.GONE);
                }
            });
        } else {
            // Holders are reused for other rows, so both views are hidden here explicitly;
            // otherwise an image from an earlier row could remain on screen.
            viewHolder.imageThumbnail.setVisibility(View.GONE);
            viewHolder.progressImage.setVisibility(View.GONE);
        }

    }

    /**
     * Copies the given items into the adapter's own list, replacing what was there, then redraws
     * every row.
     */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    public ArrayList<Article> getArticles() {
        return articles;
    }

    public Article getArticle(int position) {
        return this.articles.get(position);
    }

    /**
     * Removing an item shifts later items up. Deleting position 2 of 5 moves old items 3 and 4 to
     * positions 2 and 3, and notifyItemRemoved reports exactly that change.
     */
    public void removeArticle(int position) {
        this.articles.remove(position);
        notifyItemRemoved(position);
    }

    public interface OnItemActionListener {
        void onItemOpened(int position);

        void onItemUnsaved(int position);

        void onItemShared(int position);
    }

    /**
     * View Holder for each item in the list
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_thumbnail_item_article_list)
        ImageView imageThumbnail;
        @BindView(R.id.text_title_item_article_list)
        TextView textTitle;
        @BindView(R.id.text_category_item_article_list)
        TextView textCategory;
        @BindView(R.id.progress_item_article_list)
        ProgressBar progressImage;
        @BindView(R.id.button_share_item_article_list)
        Button buttonShare;
        @BindView(R.id.button_bookmark_item_article_list)
        Button buttonBookmark;
        @BindView(R.id.view_read_item_article_list)
        ImageButton viewRead;

        OnItemActionListener listener;

        ItemViewHolder(View itemView, OnItemActionListener listener) {
            super(itemView);

            // Binding must come first, because the share and bookmark button fields are null until
            // it has run.
            ButterKnife.bind(this, itemView);

            this.listener = listener;

            itemView.setOnClickListener(new ItemClickListener(this));
            buttonShare.setOnClickListener(new ShareClickListener(this));
            buttonBookmark.setOnClickListener(new BookmarkClickListener(this));
        }

        /**
         * getAdapterPosition gives the row's current position in the adapter, which follows
         * earlier removals, not the position it had when bound.
         */
        final void onBookmarkClick(View view) {
            listener.onItemUnsaved(getAdapterPosition());
        }

        final void onShareClick(View view) {
            listener.onItemShared(getAdapterPosition());
        }

        final void onItemClick(View view) {
            listener.onItemOpened(getAdapterPosition());
        }
    }
}
