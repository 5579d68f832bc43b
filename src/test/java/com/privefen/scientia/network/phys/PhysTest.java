/*
 * Loads feeds through Phys.getCategoryArticles, blocking on the single result, and checks the
 * parsed articles. A full feed must fill every field and give thumbnails on the 800 path. A file
 * that ends in the middle of an item still gives the whole items that come before the break. A
 * feed that fails to load gives null rather than an error or an empty list. Host.start must run
 * before any load.
 */
package com.privefen.scientia.network.phys;

import com.privefen.scientia.Host;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhysTest {
    /** Feed parser: items with their fields and the "800" picture, a cut item dropped, a failed feed null. */
    @Test
    public void parsesItemsDropsCutItemAndGivesNullOnFailure() throws Exception {
        Host.start();
        List<Article> earth = load("https://phys.org/rss-feed/earth-news/");
        Article first = earth.get(0);
        assertEquals("Deep earthquakes traced to water locked in minerals", first.getTitle());
        assertEquals("https://phys.org/news/2026-12-deep-earthquakes-traced-to-water-locked-in-minerals.html", first.getLink());
        assertEquals("news700050", first.getGuid());
        assertEquals("Earth Sciences", first.getCategory());
        assertEquals("Tue, 15 Dec 2026 08:50:00 GMT", first.getDate());
        assertTrue(first.getDescription().startsWith("Water released from sinking ocean plates"));
        for (Article article : earth) {
            // The thumbnail is passed as the assert message, so a failure shows the URL that broke
            // the rule.
            assertTrue(article.getThumbnail(), article.getThumbnail().startsWith("https://phys.org/newman/csz/news/800/"));
        }

        // Written by hand and cut off inside the second item's link, with no closing tags, so the
        // parser reaches the end of input in the middle of an item.
        File cut = File.createTempFile("feed", ".xml");
        Files.write(cut.toPath(), ("<?xml version=\"1.0\"?><rss xmlns:media=\"http://search.yahoo.com/mrss/\"><channel>"
                + "<title>Channel</title><item><title>Whole</title><media:thumbnail url=\"https://phys.org/newman/csz/news/tmb/2026/w.jpg\"/></item>"
                + "<item><title>Cut short</title><link>https://phys.org/news/c").getBytes(StandardCharsets.UTF_8));
        // toURI gives a file: URL, which getCategoryArticles reads like the http feeds.
        List<Article> part = load(cut.toURI().toString());
        assertEquals(1, part.size());
        assertEquals("Whole", part.get(0).getTitle());
        // The tmb segment of the media:thumbnail URL becomes 800, and the rest of the path is
        // kept: news/tmb/2026/w.jpg turns into news/800/2026/w.jpg.
        assertEquals("https://phys.org/newman/csz/news/800/2026/w.jpg", part.get(0).getThumbnail());

        // The failed feed yields null through toBlocking().value() instead of an exception.
        assertNull(load("https://phys.org/rss-feed/no-such-topic/"));
    }

    private static List<Article> load(String url) {
        // toBlocking().value() waits on the calling thread for the Single's one value; the id 0
        // given to the Category is not looked at by these asserts.
        return new Phys().getCategoryArticles(new Category("Test", new String[]{url}, 0)).toBlocking().value();
    }
}
