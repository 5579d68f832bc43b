/*
 * Binds MainActivity's view fields and its retry click handler to an inflated layout, and undoes
 * that binding. The constructor looks up each id in source and assigns straight into the
 * activity's fields. It keeps the two retry buttons so unbind can detach their listeners. unbind
 * may run once only: the second call finds target already cleared and throws.
 */
package com.privefen.scientia.features.main;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.privefen.scientia.R;
import com.privefen.scientia.features.navigation.NavigationDrawer;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses that as its once-only guard.
   */
  private MainActivity target;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View retryErrorView;

  /**
   * Kept only so unbind can remove this button's click listener.
   */
  private View retryNoConnectionView;

  /**
   * Every lookup uses a Required variant of ButterKnife's Utils, so a layout missing any of these
   * ids fails here instead of leaving a null field for later.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Reused for both retry buttons: each is stored in its own field before the variable is
    // overwritten.
    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_main, "field 'appBarLayout'", AppBarLayout.class);
    target.navigationDrawer = Utils.findRequiredViewAsType(source, R.id.navigation_drawer_main, "field 'navigationDrawer'", NavigationDrawer.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_main, "field 'textTitle'", TextView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_main, "field 'drawerLayout'", DrawerLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_main, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_main, "field 'recyclerView'", RecyclerView.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view_main, "field 'adView'", AdView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_main, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.viewNoConnection = Utils.findRequiredView(source, R.id.view_no_connection, "field 'viewNoConnection'");
    target.viewNoArticles = Utils.findRequiredView(source, R.id.view_no_articles, "field 'viewNoArticles'");
    target.viewError = Utils.findRequiredView(source, R.id.view_error_unknown, "field 'viewError'");
    // Both retry buttons, of the error view and of the no-connection view, load from the start.
    view = Utils.findRequiredView(source, R.id.button_error_retry, "method 'onRetryClick'");
    retryErrorView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until the main thread has
    // run its posted re-enable, so a double tap does not start two loads; its flag is static,
    // which FreshScientia resets between tests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_retry_no_connection, "method 'onRetryClick'");
    retryNoConnectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind fails loudly rather than quietly nulling fields of an activity already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.appBarLayout = null;
    target.navigationDrawer = null;
    target.textTitle = null;
    target.drawerLayout = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.adView = null;
    target.swipeRefreshLayout = null;
    target.viewNoConnection = null;
    target.viewNoArticles = null;
    target.viewError = null;

    // Clearing the listeners drops the anonymous classes' hold on target, so the buttons no longer
    // keep the activity reachable.
    retryErrorView.setOnClickListener(null);
    retryErrorView = null;
    retryNoConnectionView.setOnClickListener(null);
    retryNoConnectionView = null;
  }
}
