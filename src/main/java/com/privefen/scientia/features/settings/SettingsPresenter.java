/*
 * Supports the settings screen with notification scheduling and category data. attach stores the
 * view and builds a NotificationScheduler from its context, plus the shared DataStore, so it must
 * run before any other method. setNotificationsEnabled then schedules or cancels notifications,
 * and onWifiOnlyChanged reschedules from the persisted settings.
 */
package com.privefen.scientia.features.settings;

import android.support.v4.util.Pair;

import com.privefen.scientia.features.notification.articles.ArticleNotifier;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.NotificationScheduler;

public class SettingsPresenter {
    private SettingsView view;

    private NotificationScheduler notificationScheduler;
    private DataStore categoryRepository;

    /**
     * Only the view is released. After detach, createNotificationChannel cannot be called, but the
     * other methods still work.
     */
    public void detach() {
        view = null;
    }

    public void attach(SettingsView view) {
        this.view = view;

        categoryRepository = DataStore.getInstance();
        // The scheduler is built from the view's context, so the view must be able to supply one
        // at attach time.
        notificationScheduler = new NotificationScheduler(view.getViewContext());
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        if (notificationsEnabled) {
            notificationScheduler.scheduleNotifications();
        } else {
            notificationScheduler.cancelNotifications();
        }
    }

    public Pair<String[], String[]> getCategoryEntries() {
        return categoryRepository.getCategoryNamesAndIds();
    }

    public void onWifiOnlyChanged() {
        notificationScheduler.schedulePersistedNotifications();
    }

    public boolean isPlayServicesAvailable() {
        return notificationScheduler.isGooglePlayServicesAvailable();
    }

    public void createNotificationChannel() {
        ArticleNotifier.createChannel(view.getViewContext());
    }
}
