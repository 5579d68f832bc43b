// Stand-in for Google Play services' AdRequest (no registry serves it): an empty request that
// AdView.loadAd accepts and ignores.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    /**
     * Only build() is offered, without the library builder's keyword or extras setters.
     */
    public static final class Builder {
        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
