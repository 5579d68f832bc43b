/*
 * Hands the widget list a new WidgetRemoteViewsFactory built on the application context each time
 * an adapter is requested.
 */
package com.privefen.scientia.features.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new WidgetRemoteViewsFactory(getApplicationContext());
    }
}
