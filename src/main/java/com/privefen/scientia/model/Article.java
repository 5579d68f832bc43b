/*
 * A serializable feed item whose string fields are filled through setters; saved and read are
 * flags MainPresenter sets from the store after each fetch, not values from the feed. The copy
 * constructor duplicates every field, flags included. Equality rests on the guid alone: two
 * articles with the same guid but different titles are equal, and two with null guids are equal
 * too.
 */
package com.privefen.scientia.model;

import java.io.Serializable;

/**
 * A feed article. Identity is the guid alone: equals and hashCode compare guids only, so copies
 * coming back through intents and the store are found again.
 */
public class Article implements Serializable {
    private String title;
    private String link;
    private String description;
    private String date;
    private String category;
    private String thumbnail;
    private String guid;
    /**
     * Set by refreshArticleStates for each page, and changed by saveArticle and toggleArticleSaved
     * after the store answers.
     */
    private boolean saved;
    private boolean read;

    public Article() {}

    /**
     * A field-by-field copy; the fields are strings and booleans, so nothing in the copy can
     * change through the original.
     */
    public Article(Article article) {
        this.title = article.title;
        this.link = article.link;
        this.description = article.description;
        this.date = article.date;
        this.category = article.category;
        this.thumbnail = article.thumbnail;
        this.guid = article.guid;
        this.saved = article.saved;
        this.read = article.read;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the description and returns this article, for the Rx steps that map on it.
     */
    public Article putDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Article)) return false;
        Article other = (Article) o;
        // Example: guids "a" and "a" are equal, null and null are equal, null and "a" are not.
        return guid != null ? guid.equals(other.guid) : other.guid == null;
    }

    @Override
    public int hashCode() {
        // A null guid hashes to 0, matching equals treating all null guids as one.
        return guid != null ? guid.hashCode() : 0;
    }
}
