// Stand-in for Google Play services' GoogleApiAvailability (no registry serves it): it always
// reports Play services present.
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    private GoogleApiAvailability() {
    }

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        // The context is not consulted.
        return ConnectionResult.SUCCESS;
    }
}
