/*
 * Adapts a toolbar click to MainActivity.scrollToTop, handing on the clicked view unchanged.
 */
package com.privefen.scientia.features.main;

import android.view.View;

/**
 * Forwards taps on the toolbar to scrollToTop.
 */
final class ToolbarClickForwarder implements View.OnClickListener {
    private final MainActivity activity;

    ToolbarClickForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToTop(v);
    }
}
