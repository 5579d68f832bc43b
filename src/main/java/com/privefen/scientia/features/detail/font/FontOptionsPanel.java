/*
 * Shows a text options dialog whose controls write straight into SharedPreferences. The seek bar
 * stores its progress under "textSize2" on every change, and the radio group, via
 * TextStyleListener and saveTextStyle, stores "serif" or "sans-serif" under "textStyle". The
 * dialog style follows the "theme" preference, and the OK button closes the dialog through
 * DismissClickListener.
 */
package com.privefen.scientia.features.detail.font;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.text.SeekBarChangeAdapter;

public class FontOptionsPanel {

    private Context context;
    private SharedPreferences preferences;

    public FontOptionsPanel(Context context, SharedPreferences defaultSharedPreferences) {
        this.context = context;
        this.preferences = defaultSharedPreferences;
    }

    static final void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    final void saveTextStyle(RadioGroup group, int id) {
        String font;

        // Any id other than the sans-serif button, including -1 when the group is cleared, is
        // saved as "serif".
        if (id == R.id.radio_button_text_style_sans_serif) {
            font = "sans-serif";
        } else {
            font = "serif";
        }

        preferences.edit().putString("textStyle", font).apply();
    }

    public void showTextOptions(String fontFamily) {
        View messageView = LayoutInflater.from(context).inflate(R.layout.dialog_text_options, null, false);

        // Only "Light", which is also the default when nothing is saved, picks the light style;
        // any other value gets the dark one.
        boolean isLightTheme = preferences.getString("theme", "Light").equals("Light");

        AlertDialog textOptionsDialog = new AlertDialog.Builder(context, isLightTheme ? R.style.AppTheme_Dialog : R.style.AppThemeDark_Dialog)
                .setView(messageView).create();

        // Defaults to 0 when nothing is saved; the listener below writes this same key, so the
        // dialog reopens at the last position.
        int textSize = preferences.getInt("textSize2", 0);

        // Text size
        AppCompatSeekBar textSizeSeekBar = ButterKnife.findById(messageView, R.id.seek_bar_text_size_layout_text_options);
        // Set before the listener exists, so restoring the saved value does not trigger a write.
        textSizeSeekBar.setProgress(textSize);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBarChangeAdapter() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                preferences.edit().putInt("textSize2", seekBar.getProgress()).apply();
            }
        });

        Button okButton = ButterKnife.findById(messageView, R.id.btn_ok_layout_text_options);
        okButton.setOnClickListener(new DismissClickListener(textOptionsDialog));

        // Text style
        RadioGroup textStyleRadioGroup = ButterKnife.findById(messageView, R.id.radio_group_text_style);
        // Any value but "sans-serif" checks serif, and a null fontFamily throws
        // NullPointerException; checking before the listener is attached keeps this from saving.
        textStyleRadioGroup.check(fontFamily.equals("sans-serif") ? R.id.radio_button_text_style_sans_serif : R.id.radio_button_text_style_serif);
        textStyleRadioGroup.setOnCheckedChangeListener(new TextStyleListener(this));

        textOptionsDialog.show();
    }
}
