/*
 * Drives SearchActivity's query field against the stub server's article set and checks rows,
 * intents, storage and state views. A query is typed and submitted as the keyboard's search
 * action. Results arrive asynchronously and are found by title among the laid-out rows. Each row
 * shows its read marker and bookmark label from what Paper and DataStore hold. Saving, removing
 * and undoing go through DataStore and report through a snackbar, which is found by walking the
 * window's view tree. The last test cuts the network off and then switches it back on to reach the
 * offline, error and no-match views, and shows that retry buttons re-run the search.
 */
package com.privefen.scientia.features.search;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.storage.DataStore;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    // "telescope" matches these two articles of stubs/server/data/articles.txt.
    private static final String EXOPLANET = "Telescope spots water vapor on a distant exoplanet";
    private static final String YOUNG_STAR = "Young star caught building its planets";

    private SearchActivity activity;

    /**
     * Setting the text alone does nothing; the search runs only when the editor action is fired.
     */
    private void search(String query) {
        EditText field = activity.findViewById(R.id.edit_search_view_query);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Only laid-out children are scanned, so a match scrolled off screen or not yet bound returns
     * null.
     */
    private View row(String title) {
        RecyclerView list = activity.findViewById(R.id.recycler_search);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.text_title_item_article_list)).getText().toString().equals(title)) return row;
        }
        return null;
    }

    /**
     * Searches the view tree depth-first and returns the first view with the id. Returns null when
     * none is found; the cast assumes a match is a TextView.
     */
    private static TextView find(View view, int id) {
        if (view.getId() == id) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Returns an empty string when no snackbar is shown, so startsWith checks simply fail until
     * one appears.
     */
    private String snackbar() {
        TextView text = find(activity.getWindow().getDecorView(), R.id.snackbar_text);
        return text == null ? "" : text.getText().toString();
    }

    /**
     * Builds a bare article with only a guid, a title and a fixed date string.
     */
    private static Article article(String guid, String title) {
        Article article = new Article();
        article.setGuid(guid);
        article.setTitle(title);
        article.setDate("Fri, 11 Dec 2026 08:35:00 GMT");
        return article;
    }

    @Test
    public void searchListsMatchesWithStoredStateSharesAndOpens() {
        Host.start();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Paper keeps one store for the whole JVM, so set the state this test starts from.
        DataStore.getInstance().saveArticle(article("news700035", YOUNG_STAR));
        Paper.book("ReadArticles").write("news700049", article("news700049", EXOPLANET));

        search("Telescope");
        Host.idleUntil(() -> row(EXOPLANET) != null && row(YOUNG_STAR) != null);
        assertTrue(shown(R.id.recycler_search));
        View exoplanet = row(EXOPLANET), youngStar = row(YOUNG_STAR);
        assertTrue(exoplanet.findViewById(R.id.view_read_item_article_list).getVisibility() == View.VISIBLE);
        assertFalse(youngStar.findViewById(R.id.view_read_item_article_list).getVisibility() == View.VISIBLE);
        assertEquals("Save for later", ((Button) exoplanet.findViewById(R.id.button_bookmark_item_article_list)).getText().toString());
        assertEquals("Remove", ((Button) youngStar.findViewById(R.id.button_bookmark_item_article_list)).getText().toString());

        // Sharing wraps an ACTION_SEND intent, carrying the article link as its text, in a
        // chooser.
        youngStar.findViewById(R.id.button_share_item_article_list).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://phys.org/news/"));

        youngStar.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(YOUNG_STAR, ((Article) open.getSerializableExtra("article")).getTitle());
        // Opening an article records its guid in "ReadArticles", and the row's read marker turns
        // on without a new search.
        Host.idleUntil(() -> Paper.book("ReadArticles").exist("news700035")
                && row(YOUNG_STAR).findViewById(R.id.view_read_item_article_list).getVisibility() == View.VISIBLE);
    }

    @Test
    public void bookmarkSavesAndRemovesWithUndo() {
        Host.start();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search("graphene");
        String title = "Graphene sandwich keeps electrons moving at room temperature";
        Host.idleUntil(() -> row(title) != null);
        DataStore store = DataStore.getInstance();
        Article stored = article("news700052", title);

        row(title).findViewById(R.id.button_bookmark_item_article_list).performClick();
        // Lays the list out at once, before the save's result can come back on the main looper.
        RecyclerView list = activity.findViewById(R.id.recycler_search);
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        Button bookmark = row(title).findViewById(R.id.button_bookmark_item_article_list);
        // While the save is in flight, the button is disabled and labelled "Saving…".
        assertFalse(bookmark.isEnabled());
        assertEquals("Saving…", bookmark.getText().toString());
        Host.idleUntil(() -> store.hasArticle(stored) && snackbar().startsWith("Saved"));
        assertEquals("Remove", ((Button) row(title).findViewById(R.id.button_bookmark_item_article_list)).getText().toString());
        // The stored copy holds the fetched page text, not just the search result's summary.
        assertTrue(((Article) Paper.book("Articles").read("news700052")).getDescription().contains("three-layer device"));

        // A second click on the now-saved article removes it and offers an undo in the snackbar.
        row(title).findViewById(R.id.button_bookmark_item_article_list).performClick();
        Host.idleUntil(() -> !store.hasArticle(stored) && snackbar().startsWith("Removed"));
        TextView undo = find(activity.getWindow().getDecorView(), R.id.snackbar_action);
        assertNotNull(undo);
        // Undo stores the article again.
        undo.performClick();
        Host.idleUntil(() -> store.hasArticle(stored));
    }

    @Test
    public void emptyOfflineFailureAndNoMatchShowTheirViews() {
        Host.start();
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the connection can be restored after the offline checks.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how the activity sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);

        // An empty query is ignored: neither the offline view nor the progress view appears.
        search("");
        assertFalse(shown(R.id.view_no_connection));
        assertFalse(shown(R.id.progress_search));
        search("graphene");
        // A real query while offline shows the no-connection view at once.
        assertTrue(shown(R.id.view_no_connection));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Retry re-runs the current query once the network is back.
        activity.findViewById(R.id.button_retry_no_connection).performClick();
        Host.idleUntil(() -> shown(R.id.recycler_search) && row("Graphene sandwich keeps electrons moving at room temperature") != null);

        search("%");
        // The stub answers this query with a failure, which brings up the unknown-error view.
        Host.idleUntil(() -> shown(R.id.view_error_unknown));
        ((EditText) activity.findViewById(R.id.edit_search_view_query)).setText("quantum");
        // Retry uses the field's current text, so the search runs for "quantum", not "%".
        activity.findViewById(R.id.button_error_retry).performClick();
        Host.idleUntil(() -> shown(R.id.recycler_search) && row("Quantum memory stores light for a full minute") != null);

        search("no such words anywhere");
        Host.idleUntil(() -> shown(R.id.view_no_articles));
        // A query with no matches shows its own view and hides the list.
        assertFalse(shown(R.id.recycler_search));
    }
}
