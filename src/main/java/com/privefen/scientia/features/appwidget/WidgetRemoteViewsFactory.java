/*
 * Supplies the rows of the widget list from a snapshot of WidgetUpdaterService.latestArticles
 * taken when the factory is built. Each row shows the title and a thumbnail loaded synchronously
 * through Picasso. Each row also carries a fill-in intent with the article's fields, which
 * FeedAppWidgetProvider merges into its click template and turns back into an Article.
 */
package com.privefen.scientia.features.appwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.squareup.picasso.Picasso;
import com.privefen.scientia.R;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.support.UiUtils;

import java.io.IOException;
import java.util.ArrayList;

class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 when no fetch has completed yet.
     */
    private ArrayList<Article> articles;
    /**
     * 32dp converted to pixels for this device, used for both width and height of the thumbnail.
     */
    private int thumbnailSize;

    WidgetRemoteViewsFactory(Context context) {
        this.context = context;
        articles = new ArrayList<>();
        thumbnailSize = (int) UiUtils.dpToPx(32.0F, context);
        if (WidgetUpdaterService.latestArticles != null) {
            // The list is shallow-copied, so a later reassignment of latestArticles does not
            // change this factory's rows; the Article objects themselves are shared.
            articles = (ArrayList<Article>) WidgetUpdaterService.latestArticles.clone();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews remoteView = new RemoteViews(
                context.getPackageName(),R.layout.item_article_list_appwidget);
        Article article = articles.get(position);
        try {
            // get() blocks the calling thread, which RemoteViewsFactory.getViewAt allows; on an
            // IOException the row keeps the layout's default image.
            Bitmap bitmap = Picasso.with(context)
                    .load(article.getThumbnail())
                    .resize(thumbnailSize, thumbnailSize)
                    .get();
            remoteView.setImageViewBitmap(R.id.image_thumbnail_item_article_appwidget, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        remoteView.setTextViewText(R.id.text_title_item_article_appwidget, article.getTitle());
        Intent intent = new Intent();
        String title = article.getTitle();
        String description = article.getDescription();
        String link = article.getLink();
        String thumbnail = article.getThumbnail();
        String category = article.getCategory();
        String date = article.getDate();
        String guid = article.getGuid();

        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("link", link);
        intent.putExtra("thumbnail", thumbnail);
        intent.putExtra("category", category);
        intent.putExtra("date", date);
        intent.putExtra("guid", guid);
        // Extras set here are merged into the pending-intent template set in
        // FeedAppWidgetProvider.
        remoteView.setOnClickFillInIntent(R.id.appwidget_list_item, intent);
        return remoteView;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null makes the widget host use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id; this matches hasStableIds because the list never changes
        // for the life of this factory.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
