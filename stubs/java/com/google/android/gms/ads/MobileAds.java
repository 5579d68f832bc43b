// Stand-in for Google Play services' MobileAds (no registry serves it): initializing does
// nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, String applicationCode) {
    }
}
