/*
 * Wraps GcmNetworkManager to register, replace or cancel one periodic task that runs
 * ScientiaNotificationService. Both schedule methods read the wifi-only preference on every call.
 * They use the same tag with update-current set, so a later call replaces the existing task, for
 * example after the preference changes, instead of adding a second one. cancelNotifications
 * removes that task by the same tag and service class.
 */
package com.privefen.scientia.support;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.privefen.scientia.features.notification.ScientiaNotificationService;

public class NotificationScheduler {
    private SharedPreferences prefs;
    private Context context;
    private GoogleApiAvailability apiAvailability;
    private GcmNetworkManager gcmNetworkManager;

    public NotificationScheduler(Context context) {
        this.context = context;
        gcmNetworkManager = GcmNetworkManager.getInstance(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        apiAvailability = GoogleApiAvailability.getInstance();
    }

    public void scheduleNotifications() {
        // This defaults to true, so with no stored value the task waits for an unmetered network.
        boolean wifi = prefs.getBoolean("showNotificationsWifiOnly", true);

        // The period is 7200 s (2×60×60) and the flex is 600 s (10×60), so the task may run within
        // the last ten minutes of each two-hour window.
        PeriodicTask task = new PeriodicTask.Builder()
                .setService(ScientiaNotificationService.class)
                .setPeriod(2 * 60 * 60L)
                .setFlex(10 * 60L)
                .setTag("ScientiaNotificationService")
                .setPersisted(false)
                // 1 requires an unmetered network, 0 any connected one
                .setRequiredNetwork(wifi ? 1 : 0)
                .setUpdateCurrent(true)
                .build();

        gcmNetworkManager.schedule(task);
    }

    /**
     * Same task as scheduleNotifications except the setPersisted(true) flag; keep the other
     * settings in step with it.
     */
    public void schedulePersistedNotifications() {
        boolean wifi = prefs.getBoolean("showNotificationsWifiOnly", true);

        PeriodicTask task = new PeriodicTask.Builder()
                .setService(ScientiaNotificationService.class)
                .setPeriod(2 * 60 * 60L)
                .setFlex(10 * 60L)
                .setTag("ScientiaNotificationService")
                .setPersisted(true)
                // 1 requires an unmetered network, 0 any connected one
                .setRequiredNetwork(wifi ? 1 : 0)
                .setUpdateCurrent(true)
                .build();

        gcmNetworkManager.schedule(task);
    }

    public void cancelNotifications() {
        // Cancels by the same tag and service class used when scheduling; a mismatch would leave
        // the task running.
        gcmNetworkManager.cancelTask("ScientiaNotificationService", ScientiaNotificationService.class);
    }

    public boolean isGooglePlayServicesAvailable() {
        // Only SUCCESS counts; states such as missing, outdated or disabled Play services return
        // false.
        return apiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
