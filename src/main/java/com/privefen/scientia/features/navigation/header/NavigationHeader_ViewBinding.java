/*
 * Binds NavigationHeader's four view fields from its inflated layout and routes info-button clicks
 * to onInfoClick; unbind reverses both. ButterKnife.bind in NavigationHeader.init runs this
 * constructor.
 */
package com.privefen.scientia.features.navigation.header;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.privefen.scientia.R;

public class NavigationHeader_ViewBinding implements Unbinder {
  private NavigationHeader target;

  private View btnInfoView;

  public NavigationHeader_ViewBinding(final NavigationHeader target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is missing, naming the quoted field, so a layout
    // without one of these ids fails at bind time.
    target.imageAPOD = Utils.findRequiredViewAsType(source, R.id.image_nav_header_apod, "field 'imageAPOD'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_nav_header_info, "field 'btnInfo' and method 'onInfoClick'");
    target.btnInfo = Utils.castView(view, R.id.btn_nav_header_info, "field 'btnInfo'", ImageButton.class);
    btnInfoView = view;
    // The debouncing listener ignores a click that comes before the previous one has finished, so
    // a fast double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onInfoClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_nav_header, "field 'progressBar'", ProgressBar.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title_nav_header, "field 'textTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    NavigationHeader target = this.target;
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAPOD = null;
    target.btnInfo = null;
    target.progressBar = null;
    target.textTitle = null;

    // The listener is cleared through the saved view, because target.btnInfo has just been nulled.
    btnInfoView.setOnClickListener(null);
    btnInfoView = null;
  }
}
