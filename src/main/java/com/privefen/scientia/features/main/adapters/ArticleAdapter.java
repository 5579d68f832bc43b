/*
 * Feeds a RecyclerView with article rows plus one trailing row that shows either a spinner or an
 * end-of-list message. When the list is non-empty the adapter reports articles.size() + 1 items,
 * and getItemViewType marks the last position as the progress row. onBindViewHolder fills each row
 * from the shared articles list, the pendingBookmarks positions and the endOfList flag.
 * updateArticles replaces or appends data and clears pending marks, while addBookmarkPending and
 * removeBookmarkPending mark single rows busy. Clicks go from the view holder to
 * ArticleActionListener with the adapter position, and the adapter listens to the default
 * preferences from construction until unregisterPreferenceListener is called.
 */
package com.privefen.scientia.features.main.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.privefen.scientia.model.Article;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static final int TYPE_ARTICLE = 0;
    /**
     * Used for the single position equal to articles.size(); onCreateViewHolder also falls back to
     * the loading layout for any unknown type.
     */
    private static final int TYPE_PROGRESS = 1;

    private ArticleActionListener listener;

    /**
     * Items are typed Object, but onBindViewHolder and findArticle cast them to Article, so
     * anything else put in here throws ClassCastException on bind or lookup.
     */
    private ArrayList<Object> articles;
    /**
     * Entries are boxed Integers, and removeBookmarkPending removes them by value, not by index.
     */
    private ArrayList<Integer> pendingBookmarks; // positions of items with pending bookmark requests

    private Context context;
    private SharedPreferences preferences;
    /**
     * Copied from the imagesOnlyOnWifi preference at construction and kept current by
     * onSharedPreferenceChanged; when true, thumbnails load only on Wi-Fi.
     */
    private boolean onlyWifiImages;

    /**
     * Decides whether the trailing row shows the message (true) or the spinner (false); FETCHED
     * and EMPTY updates set it false, END_OF_LIST sets it true.
     */
    private boolean endOfList = true;

    public ArticleAdapter(Context context, ArticleActionListener listener) {
        articles = new ArrayList<>();
        pendingBookmarks = new ArrayList<>();
        this.listener = listener;
        this.context = context;

        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        preferences.registerOnSharedPreferenceChangeListener(this);

        onlyWifiImages = preferences.getBoolean("imagesOnlyOnWifi", false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case TYPE_ARTICLE:
                viewHolder = new ArticleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_list, parent, false), listener);
                break;
            // Any type other than TYPE_ARTICLE gets the loading layout.
            case TYPE_PROGRESS:
            default:
                viewHolder = new ProgressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_ARTICLE:
                // The cast holds because positions other than articles.size() get TYPE_ARTICLE and
                // index directly into articles.
                final Article article = (Article) articles.get(position);
                final ArticleViewHolder holder = (ArticleViewHolder) viewHolder;

                holder.textTitle.setText(article.getTitle());
                // The category is wrapped in bold tags and joined to UiUtils.getRelativeTime of
                // the date before the string goes through UiUtils.htmlToSpanned.
                holder.textCategory.setText(UiUtils.htmlToSpanned("<b>" + article.getCategory() + "</b> │ " + UiUtils.getRelativeTime(article.getDate())));

                holder.viewRead.setVisibility(article.isRead()?View.VISIBLE:View.GONE);

                // A pending row gets a disabled button, a transient label chosen by the saved
                // state (removing if saved, saving if not) and the shim animation. Every other row
                // re-enables the button and clears the animation, because recycled holders can
                // carry the old state over.
                if(pendingBookmarks.contains(position)) {
                    holder.buttonBookmark.setEnabled(false);
                    holder.buttonBookmark.setText(article.isSaved()?R.string.title_transient_removing:R.string.title_transient_saving);

                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_shim);
                    holder.buttonBookmark.startAnimation(animation);
                } else {
                    holder.buttonBookmark.setEnabled(true);
                    holder.buttonBookmark.setText(article.isSaved()?R.string.title_remove:R.string.title_save_for_later);

                    holder.buttonBookmark.clearAnimation();
                }

                // Loads the thumbnail only when UiUtils.isOnline is true, the article has a
                // thumbnail, and either the Wi-Fi-only setting is off or UiUtils.isOnWifi is true;
                // otherwise the image and its spinner are both hidden.
                if (UiUtils.isOnline(context) && article.getThumbnail() != null && (!onlyWifiImages || UiUtils.isOnWifi(context))) {
                    holder.imageThumbnail.setVisibility(View.VISIBLE);
                    holder.progressImage.setVisibility(View.VISIBLE);

                    // Both Picasso callbacks hide the row's spinner, so a failed load still leaves
                    // the image view visible.
                    Picasso.with(context)
                            .load(article.getThumbnail())
                            .into(holder.imageThumbnail, new Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.progressImage.setVisibility(View.GONE);
                                }

                                @Override
                                public void onError() {
                                    holder.progressImage.setVisibility(View.GONE);
                                }
                            });
                } else {
                    holder.imageThumbnail.setVisibility(View.GONE);
                    holder.progressImage.setVisibility(View.GONE);
                }
                break;
            case TYPE_PROGRESS:
                ProgressViewHolder progressHolder = (ProgressViewHolder) viewHolder;

                if (endOfList) {
                    progressHolder.progressBar.setVisibility(View.GONE);
                    progressHolder.textMessage.setVisibility(View.VISIBLE);
                } else {
                    progressHolder.progressBar.setVisibility(View.VISIBLE);
                    progressHolder.textMessage.setVisibility(View.GONE);
                }

                // Let the progress row span all columns of the staggered grid
                ((StaggeredGridLayoutManager.LayoutParams) viewHolder.itemView.getLayoutParams()).setFullSpan(true);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position one past the last article is the progress row; with 10 articles,
        // position 10 is TYPE_PROGRESS and 0 to 9 are TYPE_ARTICLE.
        if (position == articles.size()) return TYPE_PROGRESS;
        return TYPE_ARTICLE;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing, not even the progress row; otherwise one extra item is
        // counted, so 10 articles give 11 items.
        return articles.size()==0?0:articles.size() + 1;
    }

    public Pair<Article, Integer> findArticle(Article article) {
        // indexOf compares with equals, so matching depends on Article.equals; returns null when
        // absent, else the stored instance paired with its position.
        int position = articles.indexOf(article);
        return position == -1 ? null : new Pair<>((Article) articles.get(position), position);
    }

    public void updateArticles(List<Object> articles, boolean replace, Phys.State state) {
        // Every call drops all pending bookmark marks, whatever the state.
        pendingBookmarks.clear();

        // Any other state leaves the list and the endOfList flag untouched.
        switch (state) {
            case END_OF_LIST:
                endOfList = true;
                // Only the trailing row at index articles.size() is refreshed so it switches to
                // the message; the passed list is ignored in this state.
                notifyItemChanged(this.articles.size());
                break;
            case FETCHED:
            case EMPTY:
                // Replacing builds a fresh list and redraws everything, even when the new list is
                // empty.
                if (replace) {
                    this.endOfList = false;
                    this.articles = new ArrayList<>();
                    if(!articles.isEmpty()) {
                        this.articles.addAll(articles);
                    }
                    notifyDataSetChanged();
                } else {
                    endOfList = false;
                    // The count is taken before appending; the new items go in before the trailing
                    // row. With 10 articles (11 items) and 5 new ones, the values passed are 10 and 5.
                    int currentItemCount = getItemCount();
                    this.articles.addAll(articles);
                    notifyItemRangeInserted(currentItemCount - 1, articles.size());
                }
                break;
        }
    }

    /**
     * Returns the live backing list rather than a copy, so changes made through it trigger none of
     * the notify calls.
     */
    public ArrayList<Object> getArticles() {
        return articles;
    }

    public void unregisterPreferenceListener() {
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Indexes articles directly, so the trailing row's position (articles.size()) throws
     * IndexOutOfBoundsException.
     */
    public Object getItem(int position) {
        return articles.get(position);
    }

    public void removeBookmarkPending(int position) {
        // The cast to Integer selects remove(Object), so the value is removed rather than the
        // element at that index; with pending [5], removeBookmarkPending(5) removes the 5 instead
        // of reading index 5.
        pendingBookmarks.remove((Integer) position);
        notifyItemChanged(position);
    }

    public void addBookmarkPending(int position) {
        // Adding the same position twice stores it twice, and one removeBookmarkPending call then
        // removes only one copy, so the row stays pending.
        pendingBookmarks.add(position);
        notifyItemChanged(position);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the imagesOnlyOnWifi key is handled; the new value applies on the next bind, since
        // no rows are rebound here.
        switch (key) {
            case "imagesOnlyOnWifi":
                onlyWifiImages = sharedPreferences.getBoolean(key, false);
                break;
        }
    }

    /**
     * Each callback receives getAdapterPosition(), which can be RecyclerView.NO_POSITION while the
     * layout is being updated.
     */
    public interface ArticleActionListener {
        void onArticleClick(int position);

        void onShareClick(int position);

        void onBookmarkClick(int position);
    }

    static class ArticleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text_title_item_article_list)
        TextView textTitle;

        @BindView(R.id.text_category_item_article_list)
        TextView textCategory;

        @BindView(R.id.image_thumbnail_item_article_list)
        ImageView imageThumbnail;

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
            // Binding has to come before the setOnClickListener calls, which read buttonShare and
            // buttonBookmark.
            ButterKnife.bind(this, itemView);

            this.listener = listener;

            itemView.setOnClickListener(new ArticleClickListener(this));
            buttonShare.setOnClickListener(new ShareClickListener(this));
            buttonBookmark.setOnClickListener(new BookmarkClickListener(this));

        }

        final void onItemClick(View view) {
            listener.onArticleClick(getAdapterPosition());
        }

        final void onShareClick(View view) {
            listener.onShareClick(getAdapterPosition());
        }

        final void onBookmarkClick(View view) {
            listener.onBookmarkClick(getAdapterPosition());
        }
    }

    /**
     * The trailing row's holder; onBindViewHolder shows its progressBar or its textMessage
     * according to endOfList.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.progress_item_article_list)
        ProgressBar progressBar;

        @BindView(R.id.text_progress_item_article_list)
        TextView textMessage;

        ProgressViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
