package com.privefen.scientia.features.main.dialogs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.privefen.scientia.R;
import com.privefen.scientia.support.UiUtils;
import com.privefen.scientia.model.Category;

/**
 * A dialog to manage adding and editing topics
 */
public class AddCategoryDialog {

    private TextInputEditText titleInput;

    private TextInputEditText searchTermInput;

    private TextInputLayout titleLayout;
    private TextInputLayout searchTermLayout;

    private Button okButton;

    private Button cancelButton;

    private AlertDialog dialog;

    /**
     * Last title-validity result (1 valid, 0 not), so onTextChanged only retints the OK button
     * when validity flips.
     */
    private int validState = 1;
    /**
     * Kept for onTextChanged, which resolves theme colors after show() has returned.
     */
    private Context context;

    /**
     * Callback to be implemented to recieve the category
     */
    public interface CategoryListener {
        /**
         * Called after clicking "OK" button in the add category dialog
         *
         * @param newCategory Newly created category
         */
        void onCategorySelected(Category newCategory);
    }

    /**
     * Show the category dialog for add or edit operations
     *
     * @param context  The context
     * @param isEdit   Flag stating if the category is to be added or edit
     * @param category The old category in case of an edit, else null
     */
    public void show(final Context context, final boolean isEdit, final Category category, final CategoryListener categoryListener) {
        // Must be set before any text change fires onTextChanged, which reads this context.
        this.context = context;

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_add_category, null, false);
        ButterKnife.bind(this, dialogView);

        // Find the views
        titleInput = ButterKnife.findById(dialogView, R.id.edit_add_category_title);
        searchTermInput = ButterKnife.findById(dialogView, R.id.edit_add_category_search_term);
        okButton = ButterKnife.findById(dialogView, R.id.btn_ok_dialog_add_category);
        cancelButton = ButterKnife.findById(dialogView, R.id.btn_cancel_dialog_add_category);

        titleLayout = ButterKnife.findById(dialogView, R.id.text_input_layout_add_category_title);
        searchTermLayout = ButterKnife.findById(dialogView, R.id.text_input_layout_add_category_search_term);

        // The listener captures isEdit and category now, so the OK click later builds or updates
        // the category with these same values.
        okButton.setOnClickListener(new ConfirmClickListener(this, context, isEdit, category, categoryListener));
        cancelButton.setOnClickListener(new CancelClickListener(this));

        // If the category is to be edited, set the name and search term in the fields
        if (isEdit) {
            validState = isTitleValid() ? 1 : 0;

            titleInput.setText(category.name);
            searchTermInput.setText(category.getSearchTerm());
        }

        final TextView titleText = ButterKnife.findById(dialogView, R.id.text_title_dialog_add_category);
        titleText.setText(isEdit ? context.getString(R.string.title_edit_category) : context.getString(R.string.title_add_category));

        // Any stored value other than "Light" selects the dark dialog style; a missing preference
        // counts as "Light".
        final String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "Light");
        final int dialogTheme = theme.equals("Light") ? R.style.AppTheme_Dialog : R.style.AppThemeDark_Dialog;

        // Show the dialog
        dialog = new AlertDialog.Builder(context, dialogTheme)
                .setView(dialogView)
                .create();

        dialog.show();
    }

    /**
     * On a validation failure the dialog stays open so the user sees the error; the listener is
     * called only with a built category.
     */
    final void onOkClicked(Context context, boolean isEdit, Category category, CategoryListener categoryListener, View v) {
        final Category newCategory = buildCategory(context, isEdit, category);
        if (newCategory != null) {
            categoryListener.onCategorySelected(newCategory);
            dialog.dismiss();
        }
    }

    /**
     * Creates a {@link Category} object out of the inputted values in the dialog.
     *
     * @return The object, or null if the values entered were incorrect
     */
    private Category buildCategory(Context context, boolean isEdit, Category category) {
        final String name = titleInput.getText().toString();
        final String searchTerm = searchTermInput.getText().toString();

        if (name.isEmpty()) {
            titleLayout.setError(context.getString(R.string.message_title_required));
            return null;
        }

        if (searchTerm.isEmpty()) {
            searchTermLayout.setError(context.getString(R.string.message_search_tern_required));
            return null;
        }

        // Runs of whitespace become single "+" signs, so " quantum   dots " gives the search value
        // "quantum+dots".
        final String formattedSearchTerm = searchTerm.trim().replaceAll("\\s+", "+");
        if (isEdit) {
            category.name = name;
            category.urls = new String[]{String.format("https://phys.org/rss-feed/search/?search=%s", formattedSearchTerm)};
        } else {
            category = new Category(name, new String[]{
                    String.format("https://phys.org/rss-feed/search/?search=%s", formattedSearchTerm)
            }, -1);
        }
        return category;
    }

    final void onCancelClicked(View v) {
        dialog.dismiss();
    }

    /**
     * Re-evaluates title length on every title edit, including text set in code, but only touches
     * the button when validity changes.
     */
    @SuppressWarnings("unused")
    @OnTextChanged(R.id.edit_add_category_title)
    public void onTextChanged() {
        final int currentValidState = isTitleValid() ? 1 : 0;
        if (validState != currentValidState) {
            // An over-long title tints the button with colorIconTint and disables it; a valid
            // title restores colorTextSubHeader and enables it.
            final int buttonTintRes = !isTitleValid() ? R.attr.colorIconTint : R.attr.colorTextSubHeader;
            final int tintColor = UiUtils.resolveThemeColor(context, buttonTintRes);

            ViewCompat.setBackgroundTintList(okButton, ColorStateList.valueOf(tintColor));
            okButton.setEnabled(isTitleValid());

            validState = currentValidState;
        }
    }

    /**
     * Only the length limit is checked; an empty title counts as valid here and is rejected in
     * buildCategory instead. With a limit of 20, a 21-character title is invalid.
     */
    private boolean isTitleValid() {
        return titleInput.getText().toString().length() <= titleLayout.getCounterMaxLength();
    }
}
