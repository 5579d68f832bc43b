/*
 * Drives the settings screen under Robolectric and checks what each tap leaves behind: values in
 * the default SharedPreferences, the notification task held by GcmNetworkManager, the topic list
 * and the activities started for the licences and the privacy policy. The tap helper finds a
 * preference's row in the fragment's ListView and clicks it, so the fragment field must be set
 * before the first tap. Host.start runs first, and the activity is built only after it. The
 * asserts follow the order of the taps, because every tap flips a stored value and later checks
 * depend on it.
 */
package com.privefen.scientia.features.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.MultiSelectListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.PeriodicTask;
import com.privefen.scientia.Host;
import com.privefen.scientia.features.licenses.LicensesActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Set once the activity's settings fragment can be found by its tag; tap reads it and fails on
     * null before then.
     */
    private PreferenceFragment fragment;

    /** Taps the preference's row in the settings list. */
    private Preference tap(String key) {
        // A key with no preference gives null here, no adapter item matches it, and nothing is
        // clicked.
        Preference preference = fragment.findPreference(key);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // Walks the adapter rather than the visible children, so a row that is scrolled off screen
        // can still be tapped; the position passed is the adapter index.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by reference, so the clicked row is the very Preference object the
            // fragment holds and the click goes to its own handler.
            if (list.getAdapter().getItem(i) == preference) list.performItemClick(null, i, i);
        }
        return preference;
    }

    @Test
    public void settingsStoreScheduleCancelAndOpenLicencesAndPolicy() {
        Host.start();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // findFragmentByTag can still give null right after setup, so the main looper is run until
        // the tagged fragment appears.
        Host.idleUntil(() -> activity.getFragmentManager().findFragmentByTag("fragmentSettings") != null);
        fragment = (PreferenceFragment) activity.getFragmentManager().findFragmentByTag("fragmentSettings");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        GcmNetworkManager gcm = GcmNetworkManager.getInstance(activity);

        // Each tap flips a checkbox from its default. The fallback in each getBoolean below is the
        // opposite of the expected value, so a key that was never written fails the assert.
        tap("imagesOnlyOnWifi");
        tap("apodInNavDrawer");
        assertTrue(preferences.getBoolean("imagesOnlyOnWifi", false));
        assertFalse(preferences.getBoolean("apodInNavDrawer", true));

        // The Wi-Fi-only option stays disabled until notifications are on, and turning them on
        // schedules the periodic task.
        assertFalse(fragment.findPreference("showNotificationsWifiOnly").isEnabled());
        tap("showNotifications");
        assertTrue(fragment.findPreference("showNotificationsWifiOnly").isEnabled());
        // Index 0 holds because GcmNetworkManager keeps tasks in scheduling order and this is the
        // only tag scheduled.
        PeriodicTask task = (PeriodicTask) gcm.getScheduledTasks().get(0);
        assertEquals("ScientiaNotificationService", task.getTag());
        assertEquals(1, task.getRequiredNetwork()); // Wi-Fi only by default
        tap("showNotificationsWifiOnly");
        // The same tag and service are scheduled again. GcmNetworkManager replaces a kept task in
        // place only when updateCurrent is set, so the single entry now carries network 0.
        assertEquals(0, gcm.getScheduledTasks().get(0).getRequiredNetwork());
        tap("showNotifications");
        // Turning notifications off cancels by tag. The cancelled-tag list shows exactly one
        // cancel call, and the task list is left empty.
        assertTrue(gcm.getScheduledTasks().isEmpty());
        assertEquals(Arrays.asList("ScientiaNotificationService"), gcm.getCancelledTags());

        MultiSelectListPreference topics = (MultiSelectListPreference) fragment.findPreference("notificationsChooseCategory");
        assertTrue(Arrays.asList(topics.getEntries()).contains("All"));
        // Entries and entry values pair up by index, so the two arrays must have the same length.
        assertEquals(topics.getEntries().length, topics.getEntryValues().length);

        tap("licences");
        // getNextStartedActivity removes the intent it returns, so the next call sees only the
        // policy intent.
        assertEquals(LicensesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap("privacyPolicy");
        Intent policy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https", policy.getData().getScheme());
    }
}
