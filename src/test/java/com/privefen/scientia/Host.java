/*
 * Test helpers shared across Robolectric tests. start launches the local server and binds an
 * UnpaidBillingService for the billing intent, idleUntil drives the main looper and the wall clock
 * until a condition holds, and drawerRow finds a drawer row by its title. start should run before
 * the screen under test binds billing, because Robolectric looks the service up when bindService
 * is called.
 */
package com.privefen.scientia;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.UnpaidBillingService;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The host's part for tests: the stand-in server, the unpaid store, and waiting on the main looper. */
public final class Host {
    private Host() {
    }

    /** Starts the stand-in server once and binds a new unpaid store; returns it for the test's own calls. */
    public static UnpaidBillingService start() {
        stub.StubServer.start();
        UnpaidBillingService billing = new UnpaidBillingService(RuntimeEnvironment.getApplication());
        // Robolectric hands billing to whoever binds with exactly this intent: action and package
        // must both match.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), billing);
        return billing;
    }

    /**
     * Runs the main looper, moving the clock on 20 ms a turn (Picasso's dispatcher hands results
     * over after a delay on that clock), until done holds; fails after 20 seconds.
     */
    public static void idleUntil(BooleanSupplier done) {
        // The deadline is wall-clock time, not the looper's clock, which idleFor moves on 20 ms
        // every turn whatever the real time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting on the main looper");
            try {
                // The real sleep lets background threads post their results to the main looper
                // before the next turn.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The bound row of the main screen's drawer with this title, or null. */
    public static View drawerRow(Activity activity, String title) {
        ViewGroup drawer = activity.findViewById(R.id.recycler_nav_drawer);
        // Only rows the list currently has as children are searched, so an off-screen row is not
        // found.
        for (int i = 0; i < drawer.getChildCount(); i++) {
            View row = drawer.getChildAt(i);
            TextView text = row.findViewById(R.id.text_title_item_nav_drwaer);
            // A row uses one of two title ids, so the second is tried when the first is absent.
            if (text == null) text = row.findViewById(R.id.text_title_item_nav_action);
            if (text != null && text.getText().toString().equals(title)) return row;
        }
        return null;
    }
}
