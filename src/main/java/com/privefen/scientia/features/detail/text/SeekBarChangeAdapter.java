/*
 * Listener base with empty tracking callbacks, so subclasses implement only onProgressChanged.
 */
package com.privefen.scientia.features.detail.text;

import android.widget.SeekBar;

public abstract class SeekBarChangeAdapter implements SeekBar.OnSeekBarChangeListener {

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
