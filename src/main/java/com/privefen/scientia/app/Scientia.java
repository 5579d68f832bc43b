/*
 * Application subclass that runs once per process start: it initializes Paper storage and then,
 * unless a stored boolean preference is true, starts the Mobile Ads SDK.
 */
package com.privefen.scientia.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;

import io.paperdb.Paper;

public class Scientia extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // Paper has to be initialized here, before any other code reads or writes through it.
        Paper.init(getApplicationContext());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing key reads as false, so ads are initialized by default.
        if (!prefs.getBoolean("aGlkZUFkcw==", false))
            MobileAds.initialize(
                    getApplicationContext(),
                    "ca-app-pub-0000000000000000~0000000000"
            );
    }
}
