/*
 * Checks UiUtils' date and count formatting. parseTimestamp trims the feed text and honours its
 * zone: 21:50 GMT and 16:50 EST, five hours apart, are the same instant. When the text does not
 * parse, parseTimestamp falls back to the current time and getRelativeTime returns the text
 * unchanged. formatCount caps at "99+", then shows the infinity sign.
 */
package com.privefen.scientia.support;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {
    /** Feed dates parse to their instant and to a relative time; a bad date falls back (now, or as given). */
    @Test
    public void parsesFeedDatesAndFallsBack() {
        // The leading space and trailing newline copy the whitespace around a feed's date, which
        // must be trimmed before parsing.
        assertEquals(Long.valueOf(1797371400000L), UiUtils.parseTimestamp(" Tue, 15 Dec 2026 21:50:00 GMT\n"));
        assertEquals(Long.valueOf(1797371400000L), UiUtils.parseTimestamp("Tue, 15 Dec 2026 16:50:00 EST"));

        long before = System.currentTimeMillis();
        long fallback = UiUtils.parseTimestamp("yesterday");
        // The fallback is only known to be "now", so it is bracketed between two clock reads.
        assertTrue(fallback >= before && fallback <= System.currentTimeMillis());
        assertEquals("yesterday", UiUtils.getRelativeTime("yesterday"));

        SimpleDateFormat feed = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        feed.setTimeZone(TimeZone.getTimeZone("GMT"));
        // The date is two hours and one minute back, so the difference rounds down to "2 hours
        // ago" and does not sit exactly on the boundary; the leading space exercises the trimming
        // again.
        assertEquals("2 hours ago", UiUtils.getRelativeTime(" " + feed.format(new Date(ShadowSystem.currentTimeMillis() - 2 * 3600 * 1000L - 60000))));
    }

    /** Counts up to 99 as they are, then "99+", and "∞" from 200. */
    @Test
    public void countsAboveNinetyNineAndOneHundredNinetyNineAreCapped() {
        assertEquals("0", UiUtils.formatCount(0));
        assertEquals("99", UiUtils.formatCount(99));
        // The bounds are tested on both sides: 99 against 100 and 199 against 200.
        assertEquals("99+", UiUtils.formatCount(100));
        assertEquals("99+", UiUtils.formatCount(199));
        assertEquals("\u221E", UiUtils.formatCount(200));
    }
}
