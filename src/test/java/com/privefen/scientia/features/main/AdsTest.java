/*
 * Tests the drawer's remove-ads row and the main ad banner against the billing service that
 * Host.start returns. The row shows the price, then either starts a purchase flow when the item is
 * not owned, or restores it when the billing service reports it owned. Both paths end by setting
 * the same boolean preference. That preference decides, when MainActivity is set up, whether the
 * banner is shown.
 */
package com.privefen.scientia.features.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;
import com.privefen.scientia.Host;
import com.privefen.scientia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AdsTest {
    /**
     * The application's default preferences, the store the activity reads; Robolectric gives each
     * test a fresh application, so the flag starts unset.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** The drawer's "Remove ads" row, scrolled into view. */
    private static View removeAdsRow(MainActivity activity) {
        String title = "Remove ads";
        // Drawer rows appear asynchronously, so the row is polled for and then looked up once
        // more, because the lambda's result is not kept.
        Host.idleUntil(() -> Host.drawerRow(activity, title) != null);
        return Host.drawerRow(activity, title);
    }

    private static String snackbarText(Activity activity) {
        TextView text = activity.findViewById(R.id.snackbar_text);
        // Null when no snackbar is showing, so polls compare from the expected string.
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void removeAdsShowsPriceBuysAndRestores() {
        UnpaidBillingService billing = Host.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View row = removeAdsRow(activity);
        TextView price = row.findViewById(R.id.text_count_item_nav_action);
        // The price shows in the row's count text once the billing service answers.
        Host.idleUntil(() -> price.getText().toString().equals("$1.99"));

        // Not owned: the purchase flow starts.
        row.performClick();
        // The purchase flow goes through an IntentSender, which Robolectric records with its
        // request code instead of launching it.
        Host.idleUntil(() -> shadowOf(activity).getLastIntentSenderRequest() != null);
        assertEquals(1209, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        assertFalse(prefs.getBoolean("aGlkZUFkcw==", false));

        // The store answers with a purchase; a view holds focus (Robolectric reports focus only when told).
        shadowOf(activity).setCurrentFocus(activity.findViewById(R.id.recycler_main));
        // The store's answer is fed back under the same request code 1209; the flag is then set
        // and the thanks snackbar shows.
        shadowOf(activity).callOnActivityResult(1209, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0));
        String thanks = activity.getString(R.string.message_purchase_successful);
        Host.idleUntil(() -> thanks.equals(snackbarText(activity)));
        assertTrue(prefs.getBoolean("aGlkZUFkcw==", false));
        TextView relaunch = activity.findViewById(R.id.snackbar_action);
        assertEquals("Relaunch", relaunch.getText().toString());
        // Relaunch finishes this activity and starts a new MainActivity, so the banner is decided
        // again on setup.
        relaunch.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Owned by the test's own call: tapping restores it.
        prefs.edit().putBoolean("aGlkZUFkcw==", false).commit();
        billing.setOwned(true);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(again).setCurrentFocus(again.findViewById(R.id.recycler_main));
        removeAdsRow(again).performClick();
        String restored = again.getString(R.string.message_purchases_restored);
        Host.idleUntil(() -> restored.equals(snackbarText(again)));
        assertNull(shadowOf(again).getLastIntentSenderRequest());
        assertTrue(prefs.getBoolean("aGlkZUFkcw==", false));
    }

    @Test
    public void adBannerShowsUntilAdsAreRemoved() {
        Host.start();
        assertEquals(View.VISIBLE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.ad_view_main).getVisibility());
        // The banner is decided when the activity is set up, so each case builds a new
        // MainActivity after the preference is written.
        prefs.edit().putBoolean("aGlkZUFkcw==", true).commit();
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.ad_view_main).getVisibility());
    }
}
