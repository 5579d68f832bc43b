/*
 * Checks how a Category is built from a name and feed URLs. The search term is read from the URL's
 * search parameter, with plus signs turned into spaces, and id is the name's hashCode. Equality
 * and hashCode go by the name alone, so a user-made "All" with a different URL equals the
 * predefined ALL(). A plain String with the same name is not equal to it.
 */
package com.privefen.scientia.model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    @Test
    public void searchTermComesFromTheSearchUrlAndIdentityIsTheName() {
        Category topic = new Category("Dark", new String[]{"https://phys.org/rss-feed/search/?search=dark+matter+halo"}, -1);
        assertEquals("dark matter halo", topic.getSearchTerm());
        assertEquals("Dark".hashCode(), topic.id);

        Category all = new Category("All", new String[]{"https://phys.org/rss-feed/search/?search=all"}, -1);
        assertEquals(Category.ALL(), all);
        assertEquals(Category.ALL().hashCode(), all.hashCode());
        assertNotEquals(Category.ALL(), topic);
        assertNotEquals(Category.ALL(), "All");
        assertTrue(Category.ALL().isPredefined);
        // Unlike the user-made one, the predefined All points at the bare feed root.
        assertEquals("https://phys.org/rss-feed/", Category.ALL().urls[0]);
    }
}
