/*
 * Routes the welcome snackbar's action tap to MainActivity.onRelaunchClick, passing the tapped
 * view along unchanged.
 */
package com.privefen.scientia.features.main;

import android.view.View;

/**
 * The relaunch action of the welcome snackbar.
 */
final class RelaunchClickForwarder implements View.OnClickListener {
    private final MainActivity activity;

    RelaunchClickForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRelaunchClick(v);
    }
}
