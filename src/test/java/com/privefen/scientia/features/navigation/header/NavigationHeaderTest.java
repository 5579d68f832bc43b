/*
 * Checks the astronomy picture in the drawer header of MainActivity, served by the stub server for
 * a day chosen per test. Each test sets the stub date, builds the activity, takes the header from
 * the NavigationDrawer, and waits for the progress view to hide. It then reads the state back: the
 * info button, the info dialog's texts and the image click that launches ImageActivity. Two
 * preferences, "apodInNavDrawer" and "imagesOnlyOnWifi", are changed mid-test, and the header must
 * react to them without the activity being restarted.
 */
package com.privefen.scientia.features.navigation.header;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.image.ImageActivity;
import com.privefen.scientia.features.main.MainActivity;
import com.privefen.scientia.features.navigation.NavigationDrawer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picture of the day in MainActivity's drawer header; stubs/server/data/apod.txt picks the entry by day of year. */
@RunWith(RobolectricTestRunner.class)
public class NavigationHeaderTest {
    private MainActivity activity;
    private View header;

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The stub date is shared across tests, so it is cleared after each one.
     */
    @After
    public void resetApodDate() {
        stub.StubServer.setApodDate(null);
    }

    /**
     * The date is set before the activity is built so that the header's first request already sees
     * it.
     */
    private void start(String apodDate) {
        Host.start();
        stub.StubServer.setApodDate(apodDate);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        header = ((NavigationDrawer) activity.findViewById(R.id.navigation_drawer_main)).getNavigationHeader();
    }

    private boolean shown(int id) {
        return header.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicking info opens a new dialog on every call, so the latest dialog afterwards is the one
     * this helper read from.
     */
    private String dialogText(int id) {
        header.findViewById(R.id.btn_nav_header_info).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pictureShownWithInfoAndHdImageUntilSettingOff() {
        start("2026-01-08"); // day 8: "The Pleiades Star Cluster", with a copyright
        Host.idleUntil(() -> shown(R.id.btn_nav_header_info) && !shown(R.id.progress_nav_header));
        assertEquals("The Pleiades Star Cluster", dialogText(R.id.text_title_dialog_apod_info));
        // This is still the dialog opened by dialogText just above.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Ana Lindqvist", ((TextView) dialog.findViewById(R.id.text_copyright_dialog_apod_info)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_copyright_dialog_apod).getVisibility());
        assertTrue(((TextView) dialog.findViewById(R.id.text_nav_dialog_apod_explanation)).getText().toString().startsWith("Perhaps the most famous"));

        // Clicking the picture opens ImageActivity and passes the high-resolution URL as the "url"
        // extra.
        header.findViewById(R.id.image_nav_header_apod).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("https://apod.nasa.gov/apod/image/2612/Pleiades_2048.jpg", image.getStringExtra("url"));

        // Turning the preference off hides the info button while the activity runs, and the
        // picture then opens nothing.
        preferences().edit().putBoolean("apodInNavDrawer", false).commit();
        Host.idleUntil(() -> !shown(R.id.btn_nav_header_info));
        header.findViewById(R.id.image_nav_header_apod).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void wifiOnlyOnMobileShowsDefaultThenPublicDomainPicture() {
        preferences().edit().putBoolean("imagesOnlyOnWifi", true).commit(); // Robolectric's network is mobile
        start("2026-01-01"); // day 1: "Earthrise Over the Lunar Horizon", no copyright
        Host.idleUntil(() -> !shown(R.id.progress_nav_header));
        // On a mobile network with the Wi-Fi-only preference set, the header stays on its default
        // with no info button.
        assertEquals(View.GONE, header.findViewById(R.id.btn_nav_header_info).getVisibility());

        // Clearing the preference makes the header load the picture without a restart.
        preferences().edit().putBoolean("imagesOnlyOnWifi", false).commit();
        Host.idleUntil(() -> shown(R.id.btn_nav_header_info));
        assertEquals("Public domain", dialogText(R.id.text_copyright_dialog_apod_info));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.img_copyright_dialog_apod).getVisibility());
    }

    @Test
    public void videoAndUnreachablePictureShowDefaultHeader() {
        start("2026-01-03"); // day 3: a video
        Host.idleUntil(() -> !shown(R.id.progress_nav_header));
        // A video entry leaves the default header, with no info button and an image that opens
        // nothing.
        assertEquals(View.GONE, header.findViewById(R.id.btn_nav_header_info).getVisibility());
        header.findViewById(R.id.image_nav_header_apod).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The date changes while the activity runs; committing the preference is what triggers the
        // new load.
        stub.StubServer.setApodDate("2026-01-07"); // day 7: a picture on a host that cannot be reached
        preferences().edit().putBoolean("apodInNavDrawer", true).commit();
        // The progress view appears as soon as the commit returns, before any waiting.
        assertTrue(shown(R.id.progress_nav_header));
        Host.idleUntil(() -> !shown(R.id.progress_nav_header));
        assertEquals(View.GONE, header.findViewById(R.id.btn_nav_header_info).getVisibility());
        header.findViewById(R.id.image_nav_header_apod).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
