/*
 * Describes a named set of feed urls with an icon, plus the eight built-in sets; id, hashCode and
 * equals all come from name alone, so two categories with the same name are interchangeable in
 * sets and maps.
 */
package com.privefen.scientia.model;

import com.privefen.scientia.R;
import com.privefen.scientia.network.phys.FeedUrls;

import java.io.Serializable;

public class Category implements Serializable {
    public int id;
    public String name;
    public String[] urls;
    public int icon;
    /**
     * Transient, so Java deserialization leaves it false.
     */
    public transient boolean isPredefined = false;

    public Category() {}

    /**
     * isPredefined becomes true whenever any vararg is passed, whatever its value; name must be
     * non-null because its hash is taken here.
     */
    public Category(String name, String[] urls, int icon, Boolean... isPredefined) {
        this.id = name.hashCode();
        this.name = name;
        this.urls = urls;
        this.icon = icon;
        this.isPredefined = isPredefined.length != 0;
    }

    /**
     * Extracts the search term from the first url, which is a search url.
     **/
    public String getSearchTerm() {
        // Strips the search-url prefix and turns each '+' into a space, e.g.
        // "...?search=dark+matter" gives "dark matter".
        return urls[0].replace("https://phys.org/rss-feed/search/?search=", "").replaceAll("\\+", " ");
    }

    /**
     * Builds a new array and new instances on every call; "All" must stay at index 0 for ALL().
     */
    public static Category[] getPredefinedCategories() {
        return new Category[]{
                new Category("All", FeedUrls.ALL_URLS, R.drawable.ic_scientia_white_24px, true),
                new Category("Physics", FeedUrls.PHYSICS_URLS, R.drawable.ic_physics_white_24px, true),
                new Category("Nanotechnology", FeedUrls.NANOTECH_URLS, R.drawable.ic_nanotechnology_white_24px, true),
                new Category("Earth", FeedUrls.EARTH_URLS, R.drawable.ic_earth_white_24px, true),
                new Category("Astronomy", FeedUrls.ASTRONOMY_URLS, R.drawable.ic_space_white_24px, true),
                new Category("Chemistry", FeedUrls.CHEMISTRY_URLS, R.drawable.ic_chemistry_white_24px, true),
                new Category("Biology", FeedUrls.BIOLOGY_URLS, R.drawable.ic_biology_white_24px, true),
                new Category("Technology", FeedUrls.TECHNOLOGY_URLS, R.drawable.ic_technology_white_24px, true)
        };
    }

    public static Category ALL() {
        return getPredefinedCategories()[0];
    }

    @Override
    public int hashCode() {
        // Uses only name, matching equals.
        return name.hashCode() * 51;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Category && (((Category) obj).name.equals(this.name));
    }
}
