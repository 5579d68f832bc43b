package com.privefen.scientia.features.licenses;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.b;

import com.privefen.scientia.R;

public class LicensesActivity_ViewBinding implements Unbinder {
    private LicensesActivity activity;

    /**
     * Fills the toolbar, appBarLayout, recyclerView and progressBar fields from source by id. Two
     * ids use the spelling "licences"; renames must match the layout.
     */
    public LicensesActivity_ViewBinding(LicensesActivity activity, View source) {
        this.activity = activity;
        activity.toolbar = b.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.appBarLayout = b.b(source, R.id.appbar_licenses, "field 'appBarLayout'", AppBarLayout.class);
        activity.recyclerView = b.b(source, R.id.recycler_licences, "field 'recyclerView'", RecyclerView.class);
        activity.progressBar = b.b(source, R.id.progress_licences, "field 'progressBar'", ProgressBar.class);
    }
}
