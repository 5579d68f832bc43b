package com.privefen.scientia.features.main;

import android.view.View;

/**
 * Forwards taps on the toolbar to scrollToTop.
 */
final class MainActivityClickForwarder implements View.OnClickListener {
    private final MainActivity activity;

    MainActivityClickForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToTop(v);
    }
}
