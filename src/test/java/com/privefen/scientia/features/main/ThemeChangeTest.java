/*
 * Checks the drawer's theme switch by resolving colorTextPrimary from each activity's theme to
 * tell light from dark. The click stores the new "theme" preference and starts a new MainActivity.
 * The test builds that activity from the started Intent, whose drawer must then be open. Every
 * other screen built afterwards must resolve the dark colour too, and a second click stores Light
 * again.
 */
package com.privefen.scientia.features.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;
import com.privefen.scientia.features.licenses.LicensesActivity;
import com.privefen.scientia.features.saved.SavedActivity;
import com.privefen.scientia.features.search.SearchActivity;
import com.privefen.scientia.features.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class ThemeChangeTest {
    private static final int LIGHT_TEXT = 0xFF212121, DARK_TEXT = 0xFFFFFFFF; // colorTextPrimary of the two themes

    private static int textColour(Activity activity) {
        TypedValue value = new TypedValue();
        // resolveRefs is true so that value.data holds the colour itself rather than a resource
        // reference.
        activity.getTheme().resolveAttribute(R.attr.colorTextPrimary, value, true);
        return value.data;
    }

    private static View drawerRow(Activity activity, String title) {
        // Drawer rows appear asynchronously, so the row is polled for and then looked up once
        // more.
        Host.idleUntil(() -> Host.drawerRow(activity, title) != null);
        return Host.drawerRow(activity, title);
    }

    @Test
    public void changeThemeSwapsRestartsMainWithDrawerOpenAndEveryScreenFollows() {
        Host.start();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(
                org.robolectric.RuntimeEnvironment.getApplication());
        MainActivity light = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LIGHT_TEXT, textColour(light));

        drawerRow(light, "Change theme").performClick();
        assertEquals("Dark", preferences.getString("theme", null));
        Intent restart = shadowOf(light).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // Robolectric only records the restart, so MainActivity is built from that same Intent,
        // which brings up the new screen with its drawer open.
        MainActivity dark = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        assertTrue(((DrawerLayout) dark.findViewById(R.id.drawer_layout_main)).isDrawerOpen(Gravity.START));
        assertEquals(DARK_TEXT, textColour(dark));
        for (Class<? extends Activity> screen : java.util.Arrays.asList(
                SearchActivity.class, SavedActivity.class, SettingsActivity.class, LicensesActivity.class)) {
            // The screen's simple name is the failure message, naming which screen kept the light
            // colour.
            assertEquals(screen.getSimpleName(), DARK_TEXT, textColour(Robolectric.buildActivity(screen).setup().get()));
        }

        drawerRow(dark, "Change theme").performClick();
        assertEquals("Light", preferences.getString("theme", null));
    }
}
