/*
 * Shows the add-topic dialog under Robolectric with a themed context and a callback that collects
 * every category it creates, then drives its fields and OK button. The test checks three things in
 * turn: the validation errors for empty fields, the title length at which OK is disabled, and the
 * category handed back once the input is valid.
 */
package com.privefen.scientia.features.main.dialogs;

import android.app.Dialog;
import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.privefen.scientia.R;
import com.privefen.scientia.model.Category;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddCategoryDialogTest {
    @Test
    public void emptyFieldsShowTheirErrorsAndALongTitleDisablesOk() {
        List<Category> made = new ArrayList<>();
        // The category list receives whatever the dialog passes to its callback, so an empty list
        // means nothing was created.
        new AddCategoryDialog().show(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar),
                false, null, made::add);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText title = dialog.findViewById(R.id.edit_add_category_title);
        EditText term = dialog.findViewById(R.id.edit_add_category_search_term);
        android.view.View ok = dialog.findViewById(R.id.btn_ok_dialog_add_category);

        // With both fields empty, only the title error is checked here; the search-term error is
        // checked after a title is filled in.
        ok.performClick();
        assertEquals("Enter a title", ((TextInputLayout) dialog.findViewById(R.id.text_input_layout_add_category_title)).getError());
        title.setText("Quantum");
        ok.performClick();
        assertEquals("Enter a search term",
                ((TextInputLayout) dialog.findViewById(R.id.text_input_layout_add_category_search_term)).getError());
        assertTrue(made.isEmpty() && dialog.isShowing());

        // The limit falls between these two titles: the first has 21 characters and disables OK,
        // the second has 20 and enables it again.
        title.setText("Twenty-one characters");
        assertFalse(ok.isEnabled());
        title.setText("Twenty characters ok");
        assertTrue(ok.isEnabled());

        // The term is trimmed and its inner runs of spaces become a single plus sign in the search
        // feed, so "  quantum   dots " yields "quantum+dots".
        term.setText("  quantum   dots ");
        ok.performClick();
        assertEquals("Twenty characters ok", made.get(0).name);
        assertEquals("https://phys.org/rss-feed/search/?search=quantum+dots", made.get(0).urls[0]);
        assertFalse(dialog.isShowing());
    }
}
