/*
 * Methods the presenter calls on the header to show results, toggle loading and get a Context.
 */
package com.privefen.scientia.features.navigation.header;

import android.content.Context;

public interface NavigationHeaderView {
    void showPod(Apod pod);

    void showLoading();

    void hideLoading();

    void showDefault();

    Context getActivityContext();
}
