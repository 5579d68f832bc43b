/*
 * Callbacks the licenses screen implements so LicensesPresenter can show the list and toggle
 * loading.
 */
package com.privefen.scientia.features.licenses;

import com.privefen.scientia.features.context.ContextProvider;

import java.util.ArrayList;

public interface LicensesView extends ContextProvider {
    void showLicenses(ArrayList<Object> licenses);

    void showLoading();

    void hideLoading();
}
