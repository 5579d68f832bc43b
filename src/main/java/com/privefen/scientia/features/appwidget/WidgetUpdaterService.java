/*
 * Fetches the newest articles across all categories in the background and publishes them for the
 * widget. onHandleIntent records the widget id and requests the article page. On success it
 * replaces the static latestArticles list and broadcasts the update action, and
 * FeedAppWidgetProvider answers that broadcast by rebuilding the widget. latestArticles is the
 * state shared with WidgetRemoteViewsFactory, which copies it when created.
 */
package com.privefen.scientia.features.appwidget;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.privefen.scientia.R;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;

import java.util.ArrayList;
import java.util.List;

import rx.SingleSubscriber;

public class WidgetUpdaterService extends IntentService {
    /**
     * Kept in a field so broadcastUpdate, called from the subscriber, can name the widget; it is
     * overwritten only when the incoming intent has the extra.
     */
    int appWidgetId;

    /**
     * Null until the first successful fetch; each success assigns a new list instead of mutating
     * the old one.
     */
    public static ArrayList<Article> latestArticles;

    public WidgetUpdaterService() {
        super("WidgetUpdaterService");
    }

    private void broadcastUpdate() {
        // The action string must equal the one FeedAppWidgetProvider.onReceive checks.
        Intent updateIntent = new Intent("com.privefen.scientia.appwidget.update");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        sendBroadcast(updateIntent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID)) {
            appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        RemoteViews widgetViews = new RemoteViews(getPackageName(), R.layout.appwidget_list);
        int[] appWidgetIds = AppWidgetManager.getInstance(getApplicationContext())
                .getAppWidgetIds(new ComponentName(getPackageName(), WidgetRemoteViewsFactory.class.getName()));
        Intent serviceIntent = new Intent(this, WidgetService.class);
        serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds);
        serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
        widgetViews.setRemoteAdapter(R.id.list_appwidget, serviceIntent);

        Phys phys = new Phys();
        // Errors are only logged, so a failed fetch leaves latestArticles and the widget
        // unchanged.
        phys.getCategoryArticlesPage(Category.ALL(), true).subscribe(new SingleSubscriber<List<Article>>() {
            @Override
            public void onError(Throwable error) {
                error.printStackTrace();
            }

            @Override
            public void onSuccess(List<Article> articles) {
                // The shared list is replaced wholesale, so factories holding an earlier copy keep
                // their own rows.
                latestArticles = new ArrayList<>();
                latestArticles.addAll(articles);
                broadcastUpdate();
            }
        });
    }
}
