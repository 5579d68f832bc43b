package com.privefen.scientia.features.main;

import android.view.View;

/**
 * The relaunch action of the welcome snackbar.
 */
final class MainFabClickForwarder implements View.OnClickListener {
    private final MainActivity activity;

    MainFabClickForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRelaunchClick(v);
    }
}
