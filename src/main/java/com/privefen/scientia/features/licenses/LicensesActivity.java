/*
 * Screen listing third-party licenses. onCreate applies the saved theme, binds the views, attaches
 * a LicensesPresenter, sets up a staggered grid and an adapter, and then asks the presenter to
 * load. The presenter calls back through showLoading, showLicenses and hideLoading. Item clicks
 * from the adapter open a LicenseDialog or a browser chooser, and onDestroy detaches the
 * presenter.
 */
package com.privefen.scientia.features.licenses;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.privefen.scientia.R;
import com.privefen.scientia.features.licenses.adapters.LicensesAdapter;
import com.privefen.scientia.features.licenses.dialog.LicenseDialog;
import com.privefen.scientia.support.UiUtils;

import java.util.ArrayList;

public class LicensesActivity extends AppCompatActivity
        implements LicensesAdapter.LicenseActionListener, LicensesView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar_licenses)
    AppBarLayout appBarLayout;

    @BindView(R.id.recycler_licences)
    RecyclerView recyclerView;

    @BindView(R.id.progress_licences)
    ProgressBar progressBar;

    private LicensesPresenter presenter;

    private LicensesAdapter adapter;

    /**
     * Two columns when the width from UiUtils.pxToDp is over 600, otherwise one: 960 gives 2,
     * while 600 and 360 each give 1.
     */
    private int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int spanCount = 1;

        if (UiUtils.pxToDp(displayMetrics.widthPixels, this) > 600) {
            spanCount = 2;
        }

        return spanCount;
    }

    @Override
    public void showLicenses(ArrayList<Object> licenses) {
        adapter.setItems(licenses);
    }

    @Override
    public void onLicenseClicked(int position) {
        // The item at position is cast to License, so any other item type here throws
        // ClassCastException.
        License license = (License) adapter.getItem(position);
        new LicenseDialog().show(getContext(), license);
    }

    @Override
    public void onOpenInBrowserClicked(int position) {
        Object item = adapter.getItem(position);

        // Items of any other view type are ignored.
        if (adapter.getItemViewType(position) == R.layout.item_license) {
            License license = (License) item;

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(license.getUrl()));
            // The chooser, titled from title_open_with, lets the user pick which app views the
            // link.
            startActivity(Intent.createChooser(intent, getString(R.string.title_open_with)));
        }
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Set before super.onCreate so the dark theme applies to the layout inflated below; any
        // value other than "Dark" keeps the default theme.
        if (preferences.getString("theme", "Light").equals("Dark")) {
            setTheme(R.style.AppThemeDark_NoActionBar);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white_24px);
        }

        presenter = new LicensesPresenter();
        // attach creates the presenter's subscription holder, so it must come before loadLicenses.
        presenter.attach(this);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        // The column count is read once, here.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(getSpanCount(), StaggeredGridLayoutManager.VERTICAL));

        adapter = new LicensesAdapter(this);
        recyclerView.setAdapter(adapter);

        // Called last because the results go to showLicenses, which needs the adapter set above.
        presenter.loadLicenses();
    }

    @Override
    protected void onDestroy() {
        // Detaching unsubscribes, so a pending load does not reach the destroyed activity.
        presenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only home is handled, by closing the screen; every item reports true.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
        }

        return true;
    }
}
