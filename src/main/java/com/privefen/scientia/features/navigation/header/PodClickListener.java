/*
 * Forwards clicks on the header image to NavigationHeader.openImage, which opens the full view
 * only when an entry is held.
 */
package com.privefen.scientia.features.navigation.header;

import android.view.View;

final class PodClickListener implements View.OnClickListener {
    private final NavigationHeader header;

    PodClickListener(NavigationHeader header) {
        this.header = header;
    }

    @Override
    public void onClick(View v) {
        header.openImage(v);
    }
}
