/*
 * An end-to-end Robolectric test of the feed widget. Creating a widget triggers the provider's
 * update; the test runs the started WidgetUpdaterService by hand, builds a row from
 * WidgetService's factory and taps it. The tap must reach DetailActivity with the tapped article
 * serialized in its extras. Host.start comes first so the feed requests are answered.
 */
package com.privefen.scientia.features.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.model.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedAppWidgetProviderTest {
    @Test
    public void widgetListsTheFeedAndOpensTappedArticle() throws Exception {
        Host.start();
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(FeedAppWidgetProvider.class, R.layout.appwidget_list);

        // onUpdate starts the updater; the host runs its intent, it fetches and broadcasts the update.
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(WidgetUpdaterService.class.getName(), update.getComponent().getClassName());
        // -1 is only the default here, so a match shows the extra was really set to this widget's
        // id.
        assertEquals(id, update.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
        // Robolectric does not run started services itself, so the intent is handled here
        // synchronously.
        Robolectric.buildIntentService(WidgetUpdaterService.class, update).create().handleIntent();
        // The update counts as applied once the provider's RemoteViews have given the list its
        // empty view.
        Host.idleUntil(() -> ((ListView) widgets.getViewFor(id).findViewById(R.id.list_appwidget)).getEmptyView() != null);
        ListView list = widgets.getViewFor(id).findViewById(R.id.list_appwidget);

        // The host's adapter part: rows come from WidgetService's factory, built off the main thread.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.buildService(WidgetService.class)
                .create().get().onGetViewFactory(new Intent(app, WidgetService.class));
        assertEquals(52, factory.getCount());
        RemoteViews[] row = new RemoteViews[1];
        // The single-slot array carries the row out of the lambda, and join makes sure it is set
        // before use.
        Thread binder = new Thread(() -> row[0] = factory.getViewAt(0));
        binder.start();
        binder.join();
        row[0].addFlags(2); // a collection item, as the host's adapter marks it
        // A one-row adapter applies the RemoteViews into a fresh frame, so the list lays out the
        // real widget row.
        list.setAdapter(new BaseAdapter() {
            public int getCount() { return 1; }
            public Object getItem(int p) { return null; }
            public long getItemId(int p) { return p; }
            public View getView(int p, View convert, ViewGroup parent) {
                FrameLayout frame = new FrameLayout(app);
                frame.addView(row[0].apply(app, frame));
                return frame;
            }
        });
        // Measuring and laying out at 480 by 800 makes the ListView create its child, so
        // getChildAt(0) is not null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View first = list.getChildAt(0);
        String title = "Graphene sandwich keeps electrons moving at room temperature";
        assertEquals(title, ((TextView) first.findViewById(R.id.text_title_item_article_appwidget)).getText().toString());

        // Tapping the row goes back to the provider, which opens the article.
        list.performItemClick(first, 0, 0);
        // The click's broadcast reaches the provider through the main looper, so the test waits
        // until an activity has been started.
        Host.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        Article article = (Article) open.getSerializableExtra("article");
        assertEquals(title, article.getTitle());
        // The guid is checked as well, since Article identity rests on it alone.
        assertEquals("news700052", article.getGuid());
    }
}
