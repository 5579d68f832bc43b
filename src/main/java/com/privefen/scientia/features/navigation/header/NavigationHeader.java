/*
 * Custom view for the navigation drawer header that shows the current picture entry, or a bundled
 * default image, plus a dialog with the entry's details. Callers construct it, call attach to
 * create the presenter, refresh to start a load and detach to release the presenter; refresh and
 * detach need attach to have run first. The presenter drives the view through the
 * NavigationHeaderView methods. The pod field holds the entry whose image last began loading, and
 * showDefault clears it. Tapping the image opens ImageActivity with the HD url, and the info
 * button opens a dialog built from the same pod.
 */
package com.privefen.scientia.features.navigation.header;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.privefen.scientia.R;
import com.privefen.scientia.features.image.ImageActivity;

/**
 * This <code>CustomView</code> is used as the header in the Navigation Drawer.
 *
 * This view includes a {@link ImageButton} that displays some information about the {@link Apod} being shown.
 */
public class NavigationHeader extends FrameLayout implements NavigationHeaderView {

    /**
     * Set only by attach, so it is null before then.
     */
    private NavigationHeaderPresenter presenter;
    private Apod pod;

    @BindView(R.id.image_nav_header_apod)
    ImageView imageAPOD;

    @BindView(R.id.btn_nav_header_info)
    ImageButton btnInfo;

    @BindView(R.id.progress_nav_header)
    ProgressBar progressBar;

    @BindView(R.id.text_title_nav_header)
    TextView textTitle;

    public NavigationHeader(Context context) {
        super(context);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_nav_header, this);
        ButterKnife.bind(this);
        // A new drawable is built from the current one's constant state and tinted grey_100 with
        // SRC_IN, which keeps its shape and replaces its colors. It is then installed in place of
        // the original.
        Drawable progressBarDrawable = progressBar.getIndeterminateDrawable().getConstantState().newDrawable();
        progressBarDrawable.setColorFilter(ContextCompat.getColor(getActivityContext(), R.color.grey_100), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(progressBarDrawable);
        // The image's click listener is set by hand here; ButterKnife binds a click only for the
        // info button.
        imageAPOD.setOnClickListener(new PodClickListener(this));
    }

    /**
     * Initiates the presenter and attaches it to this view.
     */
    public void attach() {
        // A new presenter is made on each attach. It registers itself as a preference listener, so
        // detach is needed to unregister it.
        presenter = new NavigationHeaderPresenter();
        presenter.attach(this);
    }

    void openImage(View view) {
        // Nothing opens when no pod is held, for example before the first load or after
        // showDefault. ImageActivity receives the HD url, not the normal one, under the "url"
        // extra.
        Apod pod = getPOD();
        if (pod != null) {
            Intent intent = new Intent(getContext(), ImageActivity.class);
            intent.putExtra("url", pod.getHdurl());
            getActivityContext().startActivity(intent);
        }
    }

    /**
     * Loads the image of the given APOD and shows the info button once it has loaded.
     */
    @Override
    public void showPod(Apod pod) {
        // The pod is stored before the image load starts; if Picasso fails, showDefault clears it.
        NavigationHeader.this.pod = pod;
        // The header itself shows the normal-size url; only openImage uses hdurl.
        Picasso.with(getContext())
                .load(pod.getUrl())
                .into(imageAPOD, new Callback() {
                    @Override
                    public void onSuccess() {
                        // The info button shows only on success; a failure shows the default header.
                        btnInfo.setVisibility(VISIBLE);
                        hideLoading();
                    }

                    @Override
                    public void onError() {
                        // After a failed load, pod becomes null and the info button is hidden, so
                        // neither tap refers to the failed entry.
                        showDefault();
                        hideLoading();
                    }
                });
    }

    /**
     * Detaches the presenter and unsubscribes any subscriptions.
     */
    public void detach() {
        presenter.detach();
    }

    /**
     * Refreshes the APOD and reloads the information / dialog.
     */
    public void refresh() {
        presenter.load();
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(GONE);
    }

    @Override
    public void showDefault() {
        btnInfo.setVisibility(GONE);
        // With pod null, openImage does nothing until the next showPod.
        pod = null;
        Picasso.with(getContext()).load(R.drawable.img_header_def_720p).into(imageAPOD);
    }

    @Override
    public Context getActivityContext() {
        return getContext();
    }

    /**
     * @return the current Apod if one exists, otherwise <code>null</code>.
     */
    public Apod getPOD() {
        return pod;
    }

    @OnClick(R.id.btn_nav_header_info)
    public void onInfoClick() {
        // The dialog layout is inflated without a parent. Its text comes from pod; showDefault
        // hides this button in the same step that clears pod.
        View dialogView = LayoutInflater.from(getActivityContext()).inflate(R.layout.dialog_apod_info, null);

        TextView titleText = ButterKnife.findById(dialogView, R.id.text_title_dialog_apod_info);
        TextView explanationText = ButterKnife.findById(dialogView, R.id.text_nav_dialog_apod_explanation);
        ImageView copyrightIcon = ButterKnife.findById(dialogView, R.id.img_copyright_dialog_apod);
        TextView copyrightText = ButterKnife.findById(dialogView, R.id.text_copyright_dialog_apod_info);
        Button btnOK = ButterKnife.findById(dialogView, R.id.btn_ok_dialog_apod);

        titleText.setText(pod.getTitle());
        explanationText.setText(pod.getExplanation());
        copyrightText.setText(pod.getCopyright() == null ?
                getActivityContext().getText(R.string.title_public_domain) :
                pod.getCopyright().trim());

        copyrightIcon.setVisibility(pod.getCopyright() != null ? VISIBLE : GONE);

        // Only the exact value "Light", which is also the default when the key is unset, picks the
        // light dialog style; any other value picks the dark one.
        String theme = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("theme", "Light");
        boolean isLightTheme = theme.equals("Light");

        final AlertDialog dialog = new AlertDialog.Builder(getActivityContext(), isLightTheme ? R.style.AppTheme_Dialog : R.style.AppThemeDark_Dialog)
                .setView(dialogView)
                .create();

        // The OK button is wired after create, so its listener can hold the built dialog.
        btnOK.setOnClickListener(new DismissClickListener(dialog));

        dialog.show();
    }

    /**
     * Package-private hook that DismissClickListener calls to close the info dialog.
     */
    static final void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }
}
