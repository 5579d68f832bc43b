/*
 * Builds and shows a dialog with a licence's name, type and description, styled to match the theme
 * stored in default preferences. dismissDialog works only after show, because dialog is assigned
 * only there. Each call to show replaces the stored dialog, so dismissDialog closes only the most
 * recent one.
 */
package com.privefen.scientia.features.licenses.dialog;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.licenses.License;

public class LicenseDialog {
    private AlertDialog dialog;

    public void show(Context context, License license) {
        // Inflated with no parent because the AlertDialog supplies the container through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_license, null, false);
        ButterKnife.bind(this, view);

        TextView textName = ButterKnife.findById(view, R.id.text_lib_name_dialog_license);
        TextView textLicenseType = ButterKnife.findById(view, R.id.text_license_type_dialog_license);
        TextView textLicenseDescription = ButterKnife.findById(view, R.id.text_license_dialog_license);
        Button btnOk = ButterKnife.findById(view, R.id.btn_ok_dialog_license);

        textName.setText(license.getName());
        textLicenseType.setText(license.getLicenseType());
        textLicenseDescription.setText(license.getDescription());
        btnOk.setOnClickListener(new DismissClickListener(this));

        // A missing theme value counts as Light; any stored value other than Light, such as Dark,
        // selects the dark dialog style.
        String theme = PreferenceManager.getDefaultSharedPreferences(context).getString("theme", "Light");
        int dialogTheme = theme.equals("Light") ? R.style.AppTheme_Dialog : R.style.AppThemeDark_Dialog;

        dialog = new AlertDialog.Builder(context, dialogTheme).setView(view).create();
        dialog.show();
    }

    final void dismissDialog(View v) {
        dialog.dismiss();
    }
}
