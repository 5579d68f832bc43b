/*
 * Func1 that hands its Integer input to LicensesPresenter.buildLicenses and returns the license
 * list.
 */
package com.privefen.scientia.features.licenses;

import rx.functions.Func1;

final class LoadLicensesFunc implements Func1 {

    private final LicensesPresenter presenter;

    LoadLicensesFunc(LicensesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call(Object o) {
        return this.presenter.buildLicenses((Integer) o);
    }
}
