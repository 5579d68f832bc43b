/*
 * Credit entry for one third-party library: name, author, link, license type and description, all
 * Strings that stay null unless set. The setters are package-private, so code outside this package
 * sets values through LicenseBuilder.
 */
package com.privefen.scientia.features.licenses;

public class License {

    private String name;
    private String author;
    private String url;
    private String licenseType;
    private String description;

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    void setAuthor(String author) {
        this.author = author;
    }

    public String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    public String getLicenseType() {
        return licenseType;
    }

    void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getDescription() {
        return description;
    }

    void setDescription(String description) {
        this.description = description;
    }

    /**
     * The builder creates one License up front and each call writes into it, so calls made after
     * build also change the License already returned.
     */
    public static class LicenseBuilder {

        private License license;

        public LicenseBuilder() {
            license = new License();
        }

        public LicenseBuilder name(String name) {
            license.setName(name);
            return this;
        }

        public LicenseBuilder author(String author) {
            license.setAuthor(author);
            return this;
        }

        public LicenseBuilder url(String url) {
            license.setUrl(url);
            return this;
        }

        public LicenseBuilder licenseType(String licenseType) {
            license.setLicenseType(licenseType);
            return this;
        }

        public LicenseBuilder description(String description) {
            license.setDescription(description);
            return this;
        }

        /**
         * Returns the same instance on every call rather than a new one.
         */
        public License build() {
            return license;
        }
    }

}
