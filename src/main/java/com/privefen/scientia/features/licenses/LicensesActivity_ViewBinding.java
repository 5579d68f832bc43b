/*
 * Assigns LicensesActivity's toolbar, app bar, recycler view and progress bar from views found by
 * id in source; each lookup fails if its view is missing or of another type. unbind clears the
 * four fields.
 */
package com.privefen.scientia.features.licenses;

import android.support.annotation.CallSuper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class LicensesActivity_ViewBinding implements Unbinder {
    private LicensesActivity activity;

    public LicensesActivity_ViewBinding(LicensesActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_licenses, "field 'appBarLayout'", AppBarLayout.class);
        activity.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_licences, "field 'recyclerView'", RecyclerView.class);
        activity.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_licences, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LicensesActivity activity = this.activity;
        // A second call throws, because the activity reference is nulled on the first.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // Nulling the fields drops the view references held by the activity.
        activity.toolbar = null;
        activity.appBarLayout = null;
        activity.recyclerView = null;
        activity.progressBar = null;
    }
}
