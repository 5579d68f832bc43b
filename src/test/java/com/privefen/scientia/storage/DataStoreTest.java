/*
 * Checks the DataStore singleton. Saved articles come back from getArticlesAsync sorted newest
 * first and flagged as saved. Categories saved or hidden through the async calls shape the lists
 * that getAllCategories and getCategoryNamesAndIds give. Async results land in local holders, and
 * Host.idleUntil runs the looper until those holders are filled, so the asserts run only after the
 * store has finished.
 */
package com.privefen.scientia.storage;

import com.privefen.scientia.Host;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataStoreTest {
    /** Stored articles come back newest first by their feed dates (not by text), marked saved. */
    @Test
    public void savedArticlesComeBackNewestFirst() {
        DataStore store = DataStore.getInstance();
        // The dates are picked so that text order and time order differ. Sorted as strings, newest
        // first, they would give b, c, a, d ("Tue" > "Sun" > "Mon"). By time they give b (15th), a
        // (14th 10:00), d (14th 09:30), c (13th).
        store.saveArticle(article("a", "Mon, 14 Dec 2026 10:00:00 GMT"));
        store.saveArticle(article("b", "Tue, 15 Dec 2026 09:00:00 GMT"));
        store.saveArticle(article("c", "Sun, 13 Dec 2026 23:59:00 GMT"));
        store.saveArticle(article("d", "Mon, 14 Dec 2026 09:30:00 GMT"));

        List<List<Article>> result = new ArrayList<>();
        // Every emission is collected, but only the first list is checked.
        store.getArticlesAsync().subscribe(result::add);
        Host.idleUntil(() -> !result.isEmpty());
        List<String> guids = new ArrayList<>();
        for (Article article : result.get(0)) {
            guids.add(article.getGuid());
            // The helper never sets the saved flag, so true here can only come from the store
            // marking articles on save or on load.
            assertTrue(article.isSaved());
        }
        assertEquals(Arrays.asList("b", "a", "d", "c"), guids);
    }

    /** Hidden predefined topics are left out; the user's own follow the predefined ones. */
    @Test
    public void hiddenPredefinedTopicsAreLeftOutAndOwnTopicsFollow() {
        DataStore store = DataStore.getInstance();
        // One flag for each async call. Both must be set before reading, because the category list
        // depends on both writes.
        boolean[] done = new boolean[2];
        store.saveCategoryAsync(new Category("Bees", new String[]{"https://phys.org/rss-feed/search/?search=bees"}, -1))
                .subscribe(ok -> done[0] = true);
        // The expected names below leave out whichever predefined topic sits at index 3.
        // Reordering the predefined topics changes which name must be missing.
        store.hideCategoryAsync(Category.getPredefinedCategories()[3]).subscribe(ok -> done[1] = true);
        Host.idleUntil(() -> done[0] && done[1]);

        List<String> names = new ArrayList<>();
        for (Category category : store.getAllCategories()) names.add(category.name);
        // Bees comes last because the user's own topics follow the predefined ones, with All
        // first.
        assertEquals(Arrays.asList("All", "Physics", "Nanotechnology", "Astronomy", "Chemistry", "Biology", "Technology", "Bees"), names);
        // first holds the names as an array in the same order as getAllCategories.
        assertEquals(names, Arrays.asList(store.getCategoryNamesAndIds().first));
    }

    private static Article article(String guid, String date) {
        Article article = new Article();
        article.setGuid(guid);
        article.setDate(date);
        return article;
    }
}
