/*
 * Supplies the Context that the settings presenter uses for scheduling and channels.
 */
package com.privefen.scientia.features.settings;

import android.content.Context;

public interface SettingsView {
    Context getViewContext();
}
