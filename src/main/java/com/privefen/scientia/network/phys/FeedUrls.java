/*
 * Holds the phys.org RSS feed urls grouped by topic; each array becomes the urls of one predefined
 * Category, which keeps the same array reference, not a copy. Phys treats each array as a list of
 * pages: page n parses urls[n], and an index past the end returns null, so an array's length is
 * its page count. getCategoryArticles reads only index 0, so the order of entries matters. The
 * arrays are filled once, in the static block, when the class is first used.
 */
package com.privefen.scientia.network.phys;

/**
 * List of all the feed urls from the site.
 */
public class FeedUrls {
    /**
     * Eight feeds: index 0 is the site-wide feed, then one section feed for each other predefined
     * category, in the same order as getPredefinedCategories.
     */
    public static final String[] ALL_URLS;
    /**
     * Seven physics subsection feeds, so Physics paging runs indexes 0 to 6 and index 7 gives
     * null.
     */
    public static final String[] PHYSICS_URLS;
    /**
     * Two feeds: page 0 is earth sciences, page 1 environment, page 2 returns null.
     */
    public static final String[] EARTH_URLS;
    /**
     * Two space subsection feeds, astronomy first.
     */
    public static final String[] ASTRONOMY_URLS;
    /**
     * Fourteen subsection feeds, the longest array and so the most pages.
     */
    public static final String[] TECHNOLOGY_URLS;
    /**
     * Six biology subsection feeds.
     */
    public static final String[] BIOLOGY_URLS;
    /**
     * Three nanotech subsection feeds.
     */
    public static final String[] NANOTECH_URLS;
    /**
     * Five chemistry subsection feeds; the first, analytical chemistry, is what
     * getCategoryArticles loads.
     */
    public static final String[] CHEMISTRY_URLS;

    static {
        // All
        ALL_URLS = new String[]{
                "https://phys.org/rss-feed/",
                "https://phys.org/rss-feed/physics-news/",
                "https://phys.org/rss-feed/nanotech-news/",
                "https://phys.org/rss-feed/earth-news/",
                "https://phys.org/rss-feed/space-news/",
                "https://phys.org/rss-feed/chemistry-news/",
                "https://phys.org/rss-feed/biology-news/",
                "https://phys.org/rss-feed/technology-news/"
        };

        // Physics
        PHYSICS_URLS = new String[]{
                "https://phys.org/rss-feed/physics-news/materials/",
                "https://phys.org/rss-feed/physics-news/physics/",
                "https://phys.org/rss-feed/physics-news/optics-photonics/",
                "https://phys.org/rss-feed/physics-news/plasma/",
                "https://phys.org/rss-feed/physics-news/quantum-physics/",
                "https://phys.org/rss-feed/physics-news/soft-matter/",
                "https://phys.org/rss-feed/physics-news/superconductivity/"
        };

        // Earth
        EARTH_URLS = new String[]{
                "https://phys.org/rss-feed/earth-news/earth-sciences/",
                "https://phys.org/rss-feed/earth-news/environment/"
        };

        // Astronomy
        ASTRONOMY_URLS = new String[]{
                "https://phys.org/rss-feed/space-news/astronomy/",
                "https://phys.org/rss-feed/space-news/space-exploration/"
        };

        // Technology
        TECHNOLOGY_URLS = new String[]{
                "https://phys.org/rss-feed/technology-news/business-tech/",
                "https://phys.org/rss-feed/technology-news/computer-sciences/",
                "https://phys.org/rss-feed/technology-news/consumer-gadgets/",
                "https://phys.org/rss-feed/technology-news/energy-green-tech/",
                "https://phys.org/rss-feed/technology-news/engineering/",
                "https://phys.org/rss-feed/technology-news/hardware/",
                "https://phys.org/rss-feed/technology-news/hi-tech/",
                "https://phys.org/rss-feed/technology-news/internet/",
                "https://phys.org/rss-feed/technology-news/other/",
                "https://phys.org/rss-feed/technology-news/robotics/",
                "https://phys.org/rss-feed/technology-news/security/",
                "https://phys.org/rss-feed/technology-news/semiconductors/",
                "https://phys.org/rss-feed/technology-news/software/",
                "https://phys.org/rss-feed/technology-news/telecom/"
        };

        // Biology
        BIOLOGY_URLS = new String[]{
                "https://phys.org/rss-feed/biology-news/biotechnology/",
                "https://phys.org/rss-feed/biology-news/microbiology/",
                "https://phys.org/rss-feed/biology-news/ecology/",
                "https://phys.org/rss-feed/biology-news/evolution/",
                "https://phys.org/rss-feed/biology-news/biology-other/",
                "https://phys.org/rss-feed/biology-news/plants-animals/"
        };

        // Nanotech
        NANOTECH_URLS = new String[]{
                "https://phys.org/rss-feed/nanotech-news/bio-medicine/",
                "https://phys.org/rss-feed/nanotech-news/nano-materials/",
                "https://phys.org/rss-feed/nanotech-news/nano-physics/"
        };

        // Chemistry
        CHEMISTRY_URLS = new String[]{
                "https://phys.org/rss-feed/chemistry-news/analytical-chemistry/",
                "https://phys.org/rss-feed/chemistry-news/biochemistry/",
                "https://phys.org/rss-feed/chemistry-news/materials-science/",
                "https://phys.org/rss-feed/chemistry-news/chemistry-other/",
                "https://phys.org/rss-feed/chemistry-news/polymers/"
        };
    }
}
