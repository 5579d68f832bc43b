/*
 * Presenter for the licenses screen. attach stores the view and a new CompositeSubscription, and
 * it must come before loadLicenses or detach. loadLicenses shows loading, then emits 1 through
 * LoadLicensesFunc on the io scheduler into buildLicenses. buildLicenses makes a fixed list of
 * nine License entries whose descriptions are read from string resources through the view's
 * Context. The list returns on the main thread to showLicenses and then hideLoading; detach drops
 * the view and unsubscribes.
 */
package com.privefen.scientia.features.licenses;

import com.privefen.scientia.R;

import java.util.ArrayList;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LicensesPresenter {

    private LicensesView view;
    private CompositeSubscription subscriptions;

    /**
     * The order built here is the order handed to showLicenses.
     */
    final ArrayList buildLicenses(Integer trigger) {
        final ArrayList licenses = new ArrayList();
        License license = (new License.LicenseBuilder()).name("Android Support Libraries").author("Google").url("https://developer.android.com/topic/libraries/support-library/index.html").licenseType("Apache License 2.0").description(this.getString(R.string.license_support_lib)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("Jsoup").author("Alex Morgan").url("https://jsoup.org").licenseType("MIT License").description(this.getString(R.string.license_jsoup)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("Retrofit").author("Square").url("https://square.github.io/retrofit/").licenseType("Apache License 2.0").description(this.getString(R.string.license_retrofit)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("Picasso").author("Square").url("https://square.github.io/picasso/").licenseType("Apache License 2.0").description(this.getString(R.string.license_picasso)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("Butterknife").author("Sam Porter").url("https://butterknife.example/").licenseType("Apache License 2.0").description(this.getString(R.string.license_butterknife)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("RxAndroid").author("ReactiveX").url("https://github.com/ReactiveX/RxAndroid").licenseType("Apache License 2.0").description(this.getString(R.string.license_rxandroid)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("Paper").author("Robin Hale").url("https://paper.example/").licenseType("Apache License 2.0").description(this.getString(R.string.license_paper)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("PhotoView").author("Casey Lane").url("https://photoview.example/").licenseType("Apache License 2.0").description(this.getString(R.string.license_photoview)).build();
        licenses.add(license);
        license = (new License.LicenseBuilder()).name("Inter UI").author("typedev").url("https://inter.example/").licenseType("SIL Open Font License").description(this.getString(R.string.license_inter_ui)).build();
        licenses.add(license);
        return licenses;
    }

    /**
     * Runs on the io thread inside buildLicenses and needs an attached view; after detach, view is
     * null and this throws NullPointerException.
     */
    public String getString(int id) {
        return view.getContext().getString(id);
    }

    public void detach() {
        this.view = null;
        // Calling detach before attach throws NullPointerException, because subscriptions is still
        // null.
        this.subscriptions.unsubscribe();
    }

    public void attach(LicensesView view) {
        this.view = view;
        // Each attach needs a new CompositeSubscription, because one already unsubscribed by
        // detach immediately unsubscribes anything added to it.
        this.subscriptions = new CompositeSubscription();
    }

    public void loadLicenses() {
        view.showLoading();
        // The value 1 only starts the chain; subscribeOn puts buildLicenses on the io scheduler
        // and observeOn brings the list back to the main thread.
        subscriptions.add(Single.just(1).map(new LoadLicensesFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleSubscriber<ArrayList<Object>>() {
                    @Override
                    public void onError(Throwable e) {
                        // The error is only logged, and the loading indicator stays shown.
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(ArrayList<Object> licenses) {
                        // The list is set before loading is hidden, so the recycler view becomes
                        // visible already filled.
                        view.showLicenses(licenses);
                        view.hideLoading();
                    }
                }));
    }
}
