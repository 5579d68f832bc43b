/*
 * Routes the tap on the purchase-successful snackbar's action to MainActivity.onRestartClick,
 * passing the tapped view along unchanged.
 */
package com.privefen.scientia.features.main;

import android.view.View;

/**
 * The relaunch action of the purchase-successful snackbar.
 */
final class RestartClickForwarder implements View.OnClickListener {
    private final MainActivity activity;

    RestartClickForwarder(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onRestartClick(v);
    }
}
