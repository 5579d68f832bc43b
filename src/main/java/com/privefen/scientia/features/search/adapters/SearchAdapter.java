/*
 * Binds a list of articles to RecyclerView rows, each with a title, a category-and-age line, a
 * read marker, bookmark and share buttons and an optional thumbnail. Clicks go from the three
 * click listeners to the view holder, which reports the adapter position to an
 * ArticleActionListener. The caller marks a save or remove as running with addPending and clears
 * it with removePending; meanwhile the bound row shows a disabled, animated bookmark button. The
 * adapter also listens to default SharedPreferences for the wifi-only image setting, so unregister
 * must be called once the adapter is no longer used.
 */
package com.privefen.scientia.features.search.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.privefen.scientia.R;
import com.privefen.scientia.support.UiUtils;
import com.privefen.scientia.model.Article;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Holds the adapter's own copy, replaced by setArticles; pending positions are indexes into
     * this list.
     */
    private ArrayList<Article> articles = new ArrayList<>();
    // positions whose save/remove operation is still in progress
    private ArrayList<Integer> pendingPositions = new ArrayList<>();

    private ArticleActionListener listener;
    private Context context;
    private SharedPreferences preferences;
    /**
     * Cached so each bind avoids a preference lookup; a change arriving through
     * onSharedPreferenceChanged only affects rows bound afterwards.
     */
    private boolean imagesOnlyOnWifi;

    public SearchAdapter(Context context, ArticleActionListener listener) {
        this.listener = listener;
        this.context = context;
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // The registration lasts until unregister is called, so the owner must call it when it
        // discards the adapter.
        preferences.registerOnSharedPreferenceChangeListener(this);

        // Defaults to false, so thumbnails load on any connection until the user turns the setting
        // on.
        imagesOnlyOnWifi = preferences.getBoolean("imagesOnlyOnWifi", false);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Article article = articles.get(position);

        // The cast holds because onCreateViewHolder builds only ArticleViewHolder, whatever the
        // view type.
        final ArticleViewHolder articleHolder = (ArticleViewHolder) viewHolder;
        articleHolder.textTitle.setText(article.getTitle());
        articleHolder.textCategory.setText(UiUtils.htmlToSpanned("<b>" + article.getCategory() + "</b> │ "
                + UiUtils.getRelativeTime(article.getDate())));
        articleHolder.viewRead.setVisibility(article.isRead() ? View.VISIBLE : View.GONE);

        // A pending row shows the action under way: an article that is currently saved reads as
        // removing, an unsaved one as saving, and the button cannot be pressed again.
        if (pendingPositions.contains(position)) {
            articleHolder.buttonBookmark.setEnabled(false);
            articleHolder.buttonBookmark.setText(article.isSaved() ? R.string.title_transient_removing : R.string.title_transient_saving);

            Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_shim);
            articleHolder.buttonBookmark.startAnimation(animation);
        } else {
            // Re-enabling the button and clearing the animation matter because holders are reused;
            // a holder that was once pending would otherwise keep the shim.
            articleHolder.buttonBookmark.setEnabled(true);
            articleHolder.buttonBookmark.setText(article.isSaved() ? R.string.title_remove : R.string.title_save_for_later);
            articleHolder.buttonBookmark.clearAnimation();
        }

        // show the thumbnail only if there is a thumbnail and if the device is online and
        // if only on Wifi preference is satisfied
        if (UiUtils.isOnline(context) && article.getThumbnail() != null && (!imagesOnlyOnWifi || UiUtils.isOnWifi(context))) {
            articleHolder.imageThumbnail.setVisibility(View.VISIBLE);
            articleHolder.progressImage.setVisibility(View.VISIBLE);
            // The spinner stays up until Picasso reports back, and both success and error hide it.
            Picasso.with(context).load(article.getThumbnail()).into(articleHolder.imageThumbnail, new Callback() {
                @Override
                public void onSuccess() {
                    articleHolder.progressImage.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    articleHolder.progressImage.setVisibility(View.GONE);
                }
            });
        } else {
            // For example, with imagesOnlyOnWifi true on mobile data the check above fails, so
            // both the image and its spinner are hidden.
            articleHolder.imageThumbnail.setVisibility(View.GONE);
            articleHolder.progressImage.setVisibility(View.GONE);
        }
    }

    public void setArticles(List<Article> articles) {
        // Pending marks are dropped because they are positions in the old list and would point at
        // other articles in the new one.
        pendingPositions.clear();
        // Copying means later changes to the caller's list do not reach the adapter without
        // another setArticles.
        this.articles = new ArrayList<>();
        this.articles.addAll(articles);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false: the parent only supplies layout params, and
        // RecyclerView attaches the row itself.
        return new ArticleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_article_list, parent, false), listener);
    }

    public ArrayList<Article> getArticles() {
        // Returns the live list, not a copy, so changes made through it bypass the notify calls.
        return articles;
    }

    public void unregister() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    public Article getArticle(int position) {
        return articles.get(position);
    }

    public void removePending(int position) {
        // Integer.valueOf makes this remove the value rather than the element at that index. A
        // position added twice stays pending until it is removed twice.
        pendingPositions.remove(Integer.valueOf(position));
        notifyItemChanged(position);
    }

    public void addPending(int position) {
        // Duplicates are not checked; the rebind triggered by notifyItemChanged shows the pending
        // state.
        pendingPositions.add(position);
        notifyItemChanged(position);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the wifi-only image key is handled; every other key is ignored.
        switch (key) {
            case "imagesOnlyOnWifi":
                imagesOnlyOnWifi = sharedPreferences.getBoolean(key, false);
                break;
        }
    }

    public interface ArticleActionListener {
        void onArticleClick(int position);
        void onBookmarkClick(int position);
        void onShareClick(int position);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_thumbnail_item_article_list)
        ImageView imageThumbnail;

        @BindView(R.id.text_title_item_article_list)
        TextView textTitle;

        @BindView(R.id.text_category_item_article_list)
        TextView textCategory;

        @BindView(R.id.progress_item_article_list)
        ProgressBar progressImage;

        @BindView(R.id.button_bookmark_item_article_list)
        Button buttonBookmark;

        @BindView(R.id.button_share_item_article_list)
        Button buttonShare;

        @BindView(R.id.view_read_item_article_list)
        ImageButton viewRead;

        ArticleActionListener listener;

        ArticleViewHolder(View itemView, ArticleActionListener listener) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.listener = listener;
            // All three listeners forward to this holder, which looks up its position at click
            // time rather than bind time, so the position stays current after items move.
            itemView.setOnClickListener(new ArticleClickListener(this));
            buttonShare.setOnClickListener(new ShareClickListener(this));
            buttonBookmark.setOnClickListener(new BookmarkClickListener(this));
        }

        /**
         * getAdapterPosition can be RecyclerView.NO_POSITION while the row is being removed; the
         * listener receives it as is.
         */
        final void onBookmarkClick(View view) {
            listener.onBookmarkClick(getAdapterPosition());
        }

        final void onShareClick(View view) {
            listener.onShareClick(getAdapterPosition());
        }

        final void onArticleClick(View view) {
            listener.onArticleClick(getAdapterPosition());
        }
    }
}
