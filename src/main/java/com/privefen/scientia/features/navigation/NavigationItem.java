/*
 * Model for one drawer entry, created only through Builder. All values are fixed at build time
 * except the subtitle, which starts as an empty string and can be replaced later with setSubtitle.
 */
package com.privefen.scientia.features.navigation;

import com.privefen.scientia.R;

/**
 * A class to describe an item in the navigation drawer
 */
public class NavigationItem {
    private String title;
    private String subtitle;
    private int iconRes;
    private int id;
    private boolean highlighted;

    /**
     * Private, so Builder is the only way to create an item.
     */
    private NavigationItem(String title, int iconRes, int id, boolean highlighted, String subtitle) {
        this.title = title;
        this.iconRes = iconRes;
        this.id = id;
        this.highlighted = highlighted;
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getId() {
        return id;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public static class Builder {

        /**
         * Defaults used when a setter is not called: title "-", the app icon, id -1 and not
         * highlighted.
         */
        private String title = "-";
        private int iconRes = R.drawable.ic_scientia_white_24px;
        /**
         * -1 marks an item built without setId.
         */
        private int id = -1;
        private boolean highlighted = false;

        public Builder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
            return this;
        }

        /**
         * The Builder has no subtitle setter, so every new item starts with "".
         */
        public NavigationItem build() {
            return new NavigationItem(title, iconRes, id, highlighted, "");
        }
    }
}
