/*
 * Drives the licences screen through its list, the dialog a row opens and the row's open-in-new
 * button. The list fills asynchronously, so the test polls before reading rows. Row 1's own click
 * opens the dialog, whose fields are read through the dialog window's decor view. The button
 * inside the same row starts a chooser wrapping a VIEW Intent for the library's site.
 */
package com.privefen.scientia.features.licenses;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privefen.scientia.Host;
import com.privefen.scientia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicensesActivityTest {
    /**
     * The cast makes a wrong id or a non-text view fail with an exception, not an assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listDialogAndOpenThroughChooser() {
        LicensesActivity activity = Robolectric.buildActivity(LicensesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_licences);
        // At least two children are needed because row 1 is read; row 0 is expected to be the
        // support libraries.
        Host.idleUntil(() -> list.getChildCount() > 1);
        View jsoup = list.getChildAt(1);
        assertEquals("Jsoup", text(jsoup, R.id.text_name_item_licence));
        assertEquals("Android Support Libraries", text(list.getChildAt(0), R.id.text_name_item_licence));

        jsoup.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Jsoup", text(dialog.getWindow().getDecorView(), R.id.text_lib_name_dialog_license));
        assertEquals("MIT License", text(dialog.getWindow().getDecorView(), R.id.text_license_type_dialog_license));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.text_license_dialog_license).startsWith("Jsoup is licensed under the MIT License"));
        // Pressing OK must dismiss the dialog, which the next line checks through isShowing.
        dialog.findViewById(R.id.btn_ok_dialog_license).performClick();
        assertFalse(dialog.isShowing());

        // This button's click is separate from the row's own click, so it starts the chooser
        // instead of the dialog.
        jsoup.findViewById(R.id.btn_open_in_new_license).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://jsoup.org", open.getDataString());
    }
}
