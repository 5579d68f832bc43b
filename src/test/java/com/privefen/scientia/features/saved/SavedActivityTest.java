/*
 * Stores two feed articles through DataStore, opens SavedActivity and drives its list. The test
 * opens a row, shares one, and removes both with their bookmark buttons, recreating the activity
 * between the two removals. It checks the list order, the intents started, the empty view, and the
 * result that reports every removed article back on back-press, including the removal made before
 * recreation.
 */
package com.privefen.scientia.features.saved;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;

import io.paperdb.Paper;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SavedActivityTest {
    /** Saved articles newest first; open, share, remove (reported back); then the empty state. */
    @Test
    public void listsNewestFirstOpensSharesRemovesAndReportsRemoved() {
        Host.start();
        // The stub feed is read synchronously so the same Article objects can be compared with the
        // activity's list and result.
        List<Article> feed = new Phys().getCategoryArticles(Category.ALL()).toBlocking().value();
        // Index 6 is taken as older and index 1 as newer; they are saved older first, and the list
        // must show newer on top.
        Article older = feed.get(6), newer = feed.get(1);
        DataStore.getInstance().saveArticle(older);
        DataStore.getInstance().saveArticle(newer);

        ActivityController<SavedActivity> controller = Robolectric.buildActivity(SavedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SavedActivity.class).putExtra("launchedFromMain", true)).setup();
        SavedActivity saved = controller.get();
        RecyclerView list = saved.findViewById(R.id.recycler_history_list);
        // Rows fill asynchronously; two children means both saved articles are bound.
        Host.idleUntil(() -> list.getChildCount() == 2);
        assertEquals(newer.getTitle(), title(list, 0));
        assertEquals(older.getTitle(), title(list, 1));

        list.getChildAt(0).performClick();
        // Opening a row starts DetailActivity for a result, with the article passed as a
        // serializable extra.
        Intent open = shadowOf(saved).getNextStartedActivityForResult().intent;
        assertEquals(DetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(newer, open.getSerializableExtra("article"));
        list.getChildAt(1).findViewById(R.id.button_share_item_article_list).performClick();
        // Sharing starts a chooser whose wrapped intent carries the article link as its text.
        Intent share = shadowOf(saved).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(older.getLink(), share.getStringExtra(Intent.EXTRA_TEXT));

        // On this screen the bookmark button removes the saved article.
        list.getChildAt(0).findViewById(R.id.button_bookmark_item_article_list).performClick();
        Host.idleUntil(() -> list.getAdapter().getItemCount() == 1);

        // A removal made before the screen is recreated (a rotation) is still reported.
        SavedActivity rotated = controller.recreate().get();
        RecyclerView rotatedList = rotated.findViewById(R.id.recycler_history_list);
        Host.idleUntil(() -> rotatedList.getChildCount() == 1);
        assertEquals(older.getTitle(), title(rotatedList, 0));
        rotatedList.getChildAt(0).findViewById(R.id.button_bookmark_item_article_list).performClick();
        // Removing the last article swaps the list for the empty view and leaves storage empty.
        Host.idleUntil(() -> rotated.findViewById(R.id.view_no_history).getVisibility() == View.VISIBLE);
        assertEquals(0, DataStore.getInstance().getArticleCount());

        rotated.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(rotated).getResultCode());
        // The result lists both removals in the order they were made, so the first one survived
        // recreation.
        assertEquals(Arrays.asList(newer, older), shadowOf(rotated).getResultIntent().getSerializableExtra("removedArticles"));
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.text_title_item_article_list)).getText().toString();
    }
}
