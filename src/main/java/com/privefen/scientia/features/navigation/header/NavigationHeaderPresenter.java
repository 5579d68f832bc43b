/*
 * Presenter that decides whether the drawer header fetches a picture entry and routes the result
 * to a NavigationHeaderView. attach stores the view, opens the default SharedPreferences,
 * registers itself for changes and computes showHeader. load then either shows the default image
 * or fetches an entry on an io thread and delivers it on the main thread. Changes to the two
 * header preferences recompute showHeader and reload, and detach drops the view, the listener and
 * any pending fetch.
 */
package com.privefen.scientia.features.navigation.header;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.privefen.scientia.network.nasa.ApodService;
import com.privefen.scientia.support.UiUtils;

import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NavigationHeaderPresenter implements SharedPreferences.OnSharedPreferenceChangeListener {

    private NavigationHeaderView view;
    private SharedPreferences preferences;
    /**
     * Recomputed only in attach and when a header preference changes, so connectivity is checked
     * only at those times.
     */
    private boolean showHeader = true;
    private CompositeSubscription subscriptions;
    private ApodService apodRepository;

    public void detach() {
        this.view = null;
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        // An unsubscribed CompositeSubscription also cancels anything added to it later, which is
        // why attach builds a fresh one.
        subscriptions.unsubscribe();
    }

    public void attach(NavigationHeaderView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
        preferences = PreferenceManager.getDefaultSharedPreferences(this.view.getActivityContext());
        preferences.registerOnSharedPreferenceChangeListener(this);
        // shouldShowHeader reads both preferences and this.view, so both must be set before this
        // call.
        showHeader = shouldShowHeader();
        apodRepository = new ApodService();
    }

    /**
     * Every path ends with loading hidden. For a shown image, the header hides it itself once
     * Picasso succeeds or fails.
     */
    public void load() {
        // A fetch still in flight from an earlier load must not show its picture now.
        subscriptions.clear();
        if (!showHeader) {
            view.showDefault();
            view.hideLoading();
        } else {
            view.showLoading();
            subscriptions.add(
                    apodRepository.fetchApod()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new SingleSubscriber<Apod>() {
                                @Override
                                public void onSuccess(Apod apod) {
                                    // Any media type other than "image" falls back to the default
                                    // image.
                                    if (apod.getMediaType().equals("image")) {
                                        view.showPod(apod);
                                    } else {
                                        view.showDefault();
                                        view.hideLoading();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    view.showDefault();
                                    view.hideLoading();
                                }
                            })
            );
        }
    }

    private boolean shouldShowHeader() {
        boolean imagesOnlyOnWiFi = preferences.getBoolean("imagesOnlyOnWifi", false);
        boolean showApodInNavDrawer = preferences.getBoolean("apodInNavDrawer", true);

        // Example: online on mobile data with imagesOnlyOnWifi set to true gives false. With that
        // setting false, or when on WiFi, the result follows apodInNavDrawer, which defaults to
        // true.
        boolean shouldShowHeaderImages = UiUtils.isOnline(view.getActivityContext())
                && (!imagesOnlyOnWiFi || UiUtils.isOnWifi(view.getActivityContext()))
                && showApodInNavDrawer;

        return shouldShowHeaderImages;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Other keys, such as "theme", are ignored here; the info dialog reads the theme itself
        // each time it opens.
        switch (key) {
            case "imagesOnlyOnWifi":
            case "apodInNavDrawer":
                showHeader = shouldShowHeader();
                load();
                break;
        }
    }
}
