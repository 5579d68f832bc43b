/*
 * Drives the article-list home-screen widget through broadcasts. onUpdate starts
 * WidgetUpdaterService once per widget id. That service fetches articles and broadcasts the custom
 * update action back here. onReceive then builds the list layout, binds it to WidgetService as a
 * remote adapter and pushes it to the AppWidgetManager. A tap on a row arrives as the item-click
 * action with the article's fields as string extras, which onReceive rebuilds into an Article and
 * opens in DetailActivity.
 */
package com.privefen.scientia.features.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.model.Article;

/**
 * Implementation of App Widget functionality.
 */
public class FeedAppWidgetProvider extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive runs first so the standard widget broadcasts still reach onUpdate; only
        // the two custom actions are handled below.
        super.onReceive(context, intent);
        final String intentAction = intent.getAction();
        if (intentAction.equals("com.privefen.scientia.appwidget.update")) {
            // The id falls back to INVALID_APPWIDGET_ID when the broadcast carries none.
            int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

            RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.appwidget_list);
            Intent serviceIntent = new Intent(context, WidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // Encoding the intent into its own data URI makes intents that differ only in the
            // widget-id extra compare as distinct, so the system does not reuse one adapter for
            // different widgets.
            serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
            widgetViews.setEmptyView(R.id.list_appwidget , R.id.view_empty_appwidget);

            // The click template targets this provider, so a tap comes back as a broadcast handled
            // by the item-click branch.
            Intent itemClickIntent = new Intent(context, FeedAppWidgetProvider.class);
            itemClickIntent.setAction("com.privefen.scientia.appwidget.onItemClick");
            itemClickIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with the same
            // request code instead of keeping the old ones.
            PendingIntent itemClickPendingIntent = PendingIntent.getBroadcast(context, 1124,
                    itemClickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // Each row's fill-in intent from WidgetRemoteViewsFactory.getViewAt is merged into
            // this template, so the tapped row's extras ride on the broadcast.
            widgetViews.setPendingIntentTemplate(R.id.list_appwidget,
                    itemClickPendingIntent);
            widgetViews.setRemoteAdapter(R.id.list_appwidget, serviceIntent);

            appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
        } else if (intentAction.equals("com.privefen.scientia.appwidget.onItemClick")) {
            // These keys must match the ones written in WidgetRemoteViewsFactory.getViewAt; a
            // missing key leaves that field null.
            String title = intent.getStringExtra("title");
            String description = intent.getStringExtra("description");
            String link = intent.getStringExtra("link");
            String thumbnail = intent.getStringExtra("thumbnail");
            String category = intent.getStringExtra("category");
            String date = intent.getStringExtra("date");
            String guid = intent.getStringExtra("guid");

            Article article = new Article();
            article.setTitle(title);
            article.setDescription(description);
            article.setLink(link);
            article.setThumbnail(thumbnail);
            article.setCategory(category);
            article.setDate(date);
            article.setGuid(guid);

            Intent startDetailIntent = new Intent(context, DetailActivity.class);
            startDetailIntent.putExtra("article", article);
            // NEW_TASK is required because a broadcast receiver's context is not an activity.
            startDetailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startDetailIntent);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Starts one service per id; an empty array starts none.
        for (int i = 0; i < appWidgetIds.length; i++) {
            Intent widgetUpdateIntent = new Intent(context, WidgetUpdaterService.class);
            widgetUpdateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[i]);
            context.startService(widgetUpdateIntent);
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }
}
