/*
 * Robolectric tests of the main screen: the first feed, paging through the following feeds, the
 * no-connection, error and empty views, bookmarking and sharing. Each test calls start, which runs
 * Host.start and builds MainActivity. It keeps the activity and its list in fields that every
 * helper reads, so start has to run before any of them. Rows are reached by adapter position and
 * snackbars by a search of the window's views. Host.idleUntil polls the main looper until
 * asynchronous loads show up.
 */
package com.privefen.scientia.features.main;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;


import io.paperdb.Paper;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main list as the launcher starts it. A tall screen lays out the whole drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {
    private static final String FIRST = "Graphene sandwich keeps electrons moving at room temperature";
    /**
     * Set by start; the helpers fail with a NullPointerException if start was not called first.
     */
    private MainActivity activity;
    private RecyclerView list;

    private void start() {
        Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = activity.findViewById(R.id.recycler_main);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Null when the position is not laid out or bound yet, which is why polls test row(...) !=
     * null.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private int shown(int id) {
        return activity.findViewById(id).getVisibility();
    }

    private View drawerRow(String title) {
        return Host.drawerRow(activity, title);
    }

    /** The shown snackbar whose text starts so, or null. */
    private View snackbar(String prefix) {
        return find(activity.getWindow().getDecorView(), prefix);
    }

    /**
     * Depth-first search from the decor view; it returns the text's parent, so callers can reach
     * the action button beside the text, and the first match wins when several snackbars are
     * shown.
     */
    private static View find(View view, String prefix) {
        if (view.getId() == R.id.snackbar_text && ((TextView) view).getText().toString().startsWith(prefix)) {
            return (View) view.getParent();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), prefix);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void startShowsTheAllFeed() {
        start();
        Host.idleUntil(() -> row(0) != null);

        assertEquals("Scientia", text(activity.findViewById(android.R.id.content), R.id.text_title_main));
        View first = row(0);
        assertEquals(FIRST, text(first, R.id.text_title_item_article_list));
        String line = text(first, R.id.text_category_item_article_list);
        // The line must start with the category and separator and show no GMT; passing line as the
        // message prints it on failure.
        assertTrue(line, line.startsWith("Condensed Matter │ ") && !line.contains("GMT"));
        ImageView thumbnail = first.findViewById(R.id.image_thumbnail_item_article_list);
        Host.idleUntil(() -> thumbnail.getDrawable() != null);
        assertEquals(View.GONE, first.findViewById(R.id.progress_item_article_list).getVisibility());
        // 52 articles of the first feed plus one trailing row that shows progress or the end of
        // the list.
        assertEquals(52 + 1, list.getAdapter().getItemCount());
    }

    @Test
    public void scrollingLoadsTheNextFeedsUntilTheEndAndRefreshStartsOver() throws Exception {
        start();
        Host.idleUntil(() -> row(0) != null);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // Keeps only the start and count of the most recent insertion, which the loop checks after
        // each page.
        int[] inserted = new int[2];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                inserted[0] = start;
                inserted[1] = count;
            }
        });

        // The seven feeds after the first: physics, nanotech, earth, space, chemistry, biology, technology.
        for (int page = 1; page <= 7; page++) {
            int count = adapter.getItemCount();
            // Scrolling to the trailing row asks for the next feed; the poll ends once the count
            // has grown.
            list.scrollToPosition(count - 1);
            Host.idleUntil(() -> adapter.getItemCount() > count);
            // On the first page: 52 + 7 articles + 1 trailing row = 60.
            if (page == 1) assertEquals("the physics feed's 7 follow", 52 + 7 + 1, adapter.getItemCount());
            // The new rows go in before the trailing row.
            assertEquals(count - 1, inserted[0]);
            assertEquals(adapter.getItemCount() - count, inserted[1]);
        }
        int last = adapter.getItemCount() - 1;
        list.scrollToPosition(last);
        // After seven pages there is nothing more to load, so the trailing row shows its text and
        // hides its spinner.
        Host.idleUntil(() -> row(last) != null && row(last).findViewById(R.id.text_progress_item_article_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(last).findViewById(R.id.progress_item_article_list).getVisibility());
        // 104 articles in all, the first feed's 52 plus 52 from the seven pages, and the trailing
        // row make 105.
        assertEquals(104 + 1, adapter.getItemCount());

        // A pull ends in the layout's refresh listener once its spinner settles; Robolectric runs no
        // such view animation to its end, so the listener is called in its place.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_main);
        // Reads the support library's private mListener field by name; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field pull = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pull.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pull.get(refresh)).onRefresh();
        assertTrue(refresh.isRefreshing());
        // The refresh replaces everything, so the count returns to 52 + 1 and row 0 is the first
        // feed's article again.
        Host.idleUntil(() -> adapter.getItemCount() == 52 + 1 && !refresh.isRefreshing() && row(0) != null);
        assertEquals(FIRST, text(row(0), R.id.text_title_item_article_list));
    }

    @Test
    public void offlineErrorAndEmptyFeedsShowTheirViews() {
        // Two topics of the user's: one whose search the server refuses, one matching nothing.
        for (Category topic : new Category[]{
                new Category("Broken", new String[]{"https://phys.org/rss-feed/search/?search=100%"}, -1),
                new Category("Nothing", new String[]{"https://phys.org/rss-feed/search/?search=xyzzy"}, -1)}) {
            // Topics are written to the "Categories" book under their id as a string before start,
            // so the drawer lists them when the activity is built.
            Paper.book("Categories").write(String.valueOf(topic.id), topic);
        }
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(View.VISIBLE, shown(R.id.view_no_connection));
        assertEquals(View.INVISIBLE, shown(R.id.recycler_main));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Retry shows the progress view and hides the no-connection view at once, before the load
        // finishes.
        activity.findViewById(R.id.button_retry_no_connection).performClick();
        assertEquals(View.VISIBLE, shown(R.id.progress_main));
        assertEquals(View.INVISIBLE, shown(R.id.view_no_connection));
        Host.idleUntil(() -> row(0) != null);
        assertEquals(View.GONE, shown(R.id.progress_main));

        Host.idleUntil(() -> drawerRow("Broken") != null);
        // The click goes to the row's fg_item_nav_drawer view, not to the row itself.
        drawerRow("Broken").findViewById(R.id.fg_item_nav_drawer).performClick();
        Host.idleUntil(() -> shown(R.id.view_error_unknown) == View.VISIBLE);
        // The refused search fails on every attempt, so after retry the progress view shows and
        // then the error view comes back.
        activity.findViewById(R.id.button_error_retry).performClick();
        assertEquals(View.VISIBLE, shown(R.id.progress_main));
        assertEquals(View.INVISIBLE, shown(R.id.view_error_unknown));
        Host.idleUntil(() -> shown(R.id.view_error_unknown) == View.VISIBLE);

        drawerRow("Nothing").findViewById(R.id.fg_item_nav_drawer).performClick();
        Host.idleUntil(() -> shown(R.id.view_no_articles) == View.VISIBLE);
        // Switching to the empty topic hides the error view left by the previous topic.
        assertEquals(View.INVISIBLE, shown(R.id.view_error_unknown));
    }

    @Test
    public void bookmarkSavesTheFullTextAndUndoSavesARemovedArticleAgain() {
        start();
        Host.idleUntil(() -> row(0) != null);

        row(0).findViewById(R.id.button_bookmark_item_article_list).performClick();
        Host.idleUntil(() -> snackbar("Saved \"" + FIRST.substring(0, 30) + "\"") != null);
        Article saved = Paper.book("Articles").read("news700052");
        // The stored copy under "news700052" must hold the phrase from the article's full text;
        // its description is the failure message.
        assertTrue(saved.getDescription(), saved.getDescription().contains("Researchers built a three-layer device"));
        assertEquals("Remove", text(row(0), R.id.button_bookmark_item_article_list));

        row(0).findViewById(R.id.button_bookmark_item_article_list).performClick();
        Host.idleUntil(() -> snackbar("Removed \"Graphene") != null);
        assertFalse(Paper.book("Articles").contains("news700052"));
        assertEquals("Save for later", text(row(0), R.id.button_bookmark_item_article_list));

        // The prefix picks the removal snackbar, so the Undo found belongs to it even if the saved
        // one is still in the hierarchy.
        View undo = snackbar("Removed \"Graphene").findViewById(R.id.snackbar_action);
        assertEquals("Undo", ((TextView) undo).getText().toString());
        undo.performClick();
        Host.idleUntil(() -> Paper.book("Articles").contains("news700052"));
    }

    @Test
    public void shareSendsTheLinkThroughAChooser() {
        start();
        Host.idleUntil(() -> row(0) != null);

        row(0).findViewById(R.id.button_share_item_article_list).performClick();
        // Share starts a chooser; the plain-text SEND Intent with the article's link is wrapped in
        // its EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://phys.org/news/2026-12-graphene-sandwich-keeps-electrons-moving-at-room-temperature.html",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
