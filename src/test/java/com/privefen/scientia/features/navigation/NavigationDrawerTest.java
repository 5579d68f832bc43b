/*
 * Exercises the topic rows of MainActivity's navigation drawer against stored categories and saved
 * articles. Each test may seed storage first, then starts the activity and waits for the drawer to
 * fill. It then acts on rows by their title: clicking, swiping to reveal edit and delete, or
 * opening the add dialog. Results are checked in the UI and in the Paper books the app reads from,
 * namely "Categories", "RemovedPredefinedCategories" and "Articles". Helpers look up rows by title
 * each time, because rows are rebound as the list changes.
 */
package com.privefen.scientia.features.navigation;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.main.MainActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.UiUtils;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The drawer's topics and saved count, from MainActivity. A tall screen lays out every row. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class NavigationDrawerTest {
    /**
     * A custom topic that tests write into the "Categories" book under its id before starting, so
     * the drawer lists it from the first load.
     */
    private static final Category BEES = new Category("Bees", new String[]{"https://phys.org/rss-feed/search/?search=honey+bees"}, -1);
    private MainActivity activity;

    /**
     * Storage must be seeded before this is called. The wait on the "All" row keeps tests from
     * querying rows before the drawer has any.
     */
    private void start() {
        Host.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.idleUntil(() -> row("All") != null);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String title() {
        return text(activity.findViewById(android.R.id.content), R.id.text_title_main);
    }

    private View row(String title) {
        return Host.drawerRow(activity, title);
    }

    /**
     * Returns null until the list has laid out a holder at position 0, so waits can compare it
     * against an expected title without a null check.
     */
    private String firstArticle() {
        RecyclerView list = activity.findViewById(R.id.recycler_main);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        return first == null ? null : text(first.itemView, R.id.text_title_item_article_list);
    }

    /** A finger drags the row to the end; the touch helper draws it while it moves. */
    private void swipe(View row) {
        RecyclerView drawer = activity.findViewById(R.id.recycler_nav_drawer);
        // Touches are placed at the row's vertical middle so that the drawer routes them to this
        // row.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        // Ten moves, 20 ms and 60 px apart, carry the finger from x = 20 to x = 620 before the
        // final lift at 240 ms.
        for (int i = 1; i <= 10; i++) {
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 20 + i * 60, y, 0));
        }
        drawer.draw(new Canvas(Bitmap.createBitmap(drawer.getWidth(), drawer.getHeight(), Bitmap.Config.ARGB_8888)));
        drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + 240, MotionEvent.ACTION_UP, 620, y, 0));
        Host.idleUntil(() -> true);
        // The foreground layer must stay shifted right after the lift, which exposes the edit and
        // delete buttons the tests click next.
        assertTrue("revealed", row.findViewById(R.id.fg_item_nav_drawer).getTranslationX() > 0);
    }

    /**
     * A null argument leaves that field as the dialog filled it, which lets the edit test read the
     * prefilled values.
     */
    private Dialog dialog(String title, String term) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (title != null) ((EditText) dialog.findViewById(R.id.edit_add_category_title)).setText(title);
        if (term != null) ((EditText) dialog.findViewById(R.id.edit_add_category_search_term)).setText(term);
        return dialog;
    }

    /**
     * Assumes the foreground's background is a plain ColorDrawable; any other drawable makes the
     * cast fail.
     */
    private int background(View row) {
        return ((ColorDrawable) row.findViewById(R.id.fg_item_nav_drawer).getBackground()).getColor();
    }

    @Test
    public void pickingATopicLoadsItsFeedAndHighlightsIt() {
        start();
        int selected = UiUtils.resolveThemeColor(activity, R.attr.colorNavigationSelected);
        // At start, "All" carries the selected highlight.
        assertEquals(selected, background(row("All")));

        row("Earth").findViewById(R.id.fg_item_nav_drawer).performClick();
        assertEquals("Earth", title());
        // The feed loads asynchronously, so both the first article and the moved highlight are
        // awaited together.
        Host.idleUntil(() -> "Deep earthquakes traced to water locked in minerals".equals(firstArticle())
                && background(row("Earth")) == selected);
        assertEquals(UiUtils.resolveThemeColor(activity, R.attr.colorNavigationUnselected), background(row("All")));
    }

    @Test
    public void addedTopicIsStoredListedAndReadsTheSearchFeedOfItsTerm() {
        start();
        row("Add topic").performClick();
        Dialog dialog = dialog("Quantum", " quantum  dots ");
        assertEquals("Add topic", text(dialog.getWindow().getDecorView(), R.id.text_title_dialog_add_category));
        dialog.findViewById(R.id.btn_ok_dialog_add_category).performClick();
        assertFalse(dialog.isShowing());

        Host.idleUntil(() -> row("Quantum") != null);
        // A new topic is stored under its name's String hashCode, turned into text as the key.
        Category stored = Paper.book("Categories").read(String.valueOf("Quantum".hashCode()));
        assertEquals("https://phys.org/rss-feed/search/?search=quantum+dots", stored.urls[0]);
        row("Quantum").findViewById(R.id.fg_item_nav_drawer).performClick();
        assertEquals("Quantum", title());
        Host.idleUntil(() -> "Quantum dots glow in pure colors for brighter displays".equals(firstArticle()));
    }

    @Test
    public void swipingACustomTopicRevealsEditWhichUpdatesIt() {
        // Written before start so that the first drawer load includes the topic.
        Paper.book("Categories").write(String.valueOf(BEES.id), BEES);
        start();

        swipe(row("Bees"));
        row("Bees").findViewById(R.id.btn_edit_item_nav_drawer).performClick();
        Dialog dialog = dialog(null, null);
        assertEquals("Edit topic", text(dialog.getWindow().getDecorView(), R.id.text_title_dialog_add_category));
        assertEquals("Bees", text(dialog.getWindow().getDecorView(), R.id.edit_add_category_title));
        assertEquals("honey bees", text(dialog.getWindow().getDecorView(), R.id.edit_add_category_search_term));

        dialog("Pollinators", "pollen").findViewById(R.id.btn_ok_dialog_add_category).performClick();
        // Editing replaces the row in place: the new title appears and the old one is gone.
        Host.idleUntil(() -> row("Pollinators") != null && row("Bees") == null);
        // The record keeps its original key, BEES.id, even though its name has changed.
        Category stored = Paper.book("Categories").read(String.valueOf(BEES.id));
        assertEquals("Pollinators", stored.name);
        assertEquals("https://phys.org/rss-feed/search/?search=pollen", stored.urls[0]);
    }

    @Test
    public void deletingTheShownTopicReturnsToAllAndHidingDropsAPredefinedOne() {
        Paper.book("Categories").write(String.valueOf(BEES.id), BEES);
        start();
        row("Bees").findViewById(R.id.fg_item_nav_drawer).performClick();
        assertEquals("Bees", title());

        swipe(row("Bees"));
        row("Bees").findViewById(R.id.btn_delete_item_nav_drawer).performClick();
        // Deleting the topic being shown switches the screen back to the unfiltered title.
        Host.idleUntil(() -> row("Bees") == null && "Scientia".equals(title()));
        assertFalse(Paper.book("Categories").contains(String.valueOf(BEES.id)));

        // The test relies on the fourth predefined category being the one titled "Earth".
        int earth = Category.getPredefinedCategories()[3].id;
        swipe(row("Earth"));
        row("Earth").findViewById(R.id.btn_delete_item_nav_drawer).performClick();
        Host.idleUntil(() -> row("Earth") == null);
        // A predefined topic is not deleted outright; its id is recorded in a separate book of
        // removed ones. The title stays "Scientia" because Earth was not the topic on screen.
        assertTrue(Paper.book("RemovedPredefinedCategories").contains(String.valueOf(earth)));
        assertEquals("Scientia", title());
    }

    @Test
    public void savedRowCountsTheSavedArticles() {
        // 150 articles are written straight into the "Articles" book before start; a count this
        // large shows as "99+".
        for (int i = 0; i < 150; i++) {
            Article article = new Article();
            article.setGuid("saved" + i);
            Paper.book("Articles").write(article.getGuid(), article);
        }
        start();
        Host.idleUntil(() -> "99+".equals(text(row("Saved"), R.id.text_count_item_nav_action)));

        // The next 50 go through DataStore while the activity runs, so the label must update live;
        // at 200 it becomes the infinity sign.
        for (int i = 150; i < 200; i++) {
            Article article = new Article();
            article.setGuid("saved" + i);
            DataStore.getInstance().saveArticle(article);
        }
        Host.idleUntil(() -> "\u221E".equals(text(row("Saved"), R.id.text_count_item_nav_action)));
    }
}
