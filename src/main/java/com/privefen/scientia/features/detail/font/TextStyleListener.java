/*
 * Passes every checked-id change of the text style RadioGroup to its FontOptionsPanel's
 * saveTextStyle, which stores the matching font name.
 */
package com.privefen.scientia.features.detail.font;

import android.widget.RadioGroup;

final class TextStyleListener implements RadioGroup.OnCheckedChangeListener {

    private final FontOptionsPanel owner;

    TextStyleListener(FontOptionsPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        this.owner.saveTextStyle(group, checkedId);
    }
}
