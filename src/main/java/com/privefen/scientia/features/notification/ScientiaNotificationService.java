package com.privefen.scientia.features.notification;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.GcmTaskService;
import com.google.android.gms.gcm.TaskParams;
import com.privefen.scientia.features.notification.articles.ArticleNotifier;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;
import com.privefen.scientia.support.NotificationScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.SingleSubscriber;

/**
 * This <code>ScientiaNotificationService</code> is a {@link GcmTaskService} that checks for new
 * articles in the background.
 *
 * This service performs the following operations:
 *
 * <ol type=1>
 *     <li>Gets a list of {@link Category#id}s that are supposed to be notified for</li>
 *     <li>Gets the latest articles for each of these categories and calls {@link ScientiaNotificationService#notifyNewArticles(Category, List)}</li>
 *     <li>This method compares the new articles to the ones stored in {@link SharedPreferences} for the last notified article.</li>
 *     <li>If a new article exists, then that article is notified to the user.</li>
 * </ol>
 *
 * The second operation is defined in the {@link ScientiaNotificationService#onRunTask(TaskParams)}
 * method while the third is handled internally within {@link ScientiaNotificationService#notifyNewArticles(Category, List)}.
 */
public class ScientiaNotificationService extends GcmTaskService {
    private ArticleNotifier notifier;
    private SharedPreferences preferences;

    /**
     * Compares each article in the list of articles with the {@link Article} that was previously notified.
     * If the newer article is found, a notification is shown for it.
     * @param category The category for which the articles need to be notified.
     * @param articles The list of latest articles obtained for the given category.
     */
    private void notifyNewArticles(Category category, List<Article> articles) {
        // The key combines the category's string form with a suffix, so each category keeps its
        // own last guid. It is an empty string when nothing was stored yet.
        String lastNotifiedGuid = preferences.getString(category + "_most_recently_notified", "");

        // An empty feed has nothing to compare or notify.
        if (articles.isEmpty()) return;

        List<String> latestGuids = new ArrayList<>();
        // Articles are ordered newest first; at most the first five are compared.
        for (int i = 0; i < Math.min(5, articles.size()); i++)
            latestGuids.add(articles.get(i).getGuid());

        // Update the newly notified guid in SharedPreferences
        preferences.edit().putString(category + "_most_recently_notified", latestGuids.get(0)).apply();

        // The index of the previous newest guid equals the count of newer articles. For example,
        // index 2 means articles 0 and 1 are new. When the guid is not found, as on a first run or
        // after more than five new posts, four are notified, or all of a shorter feed.
        int indexOfLastNotifiedArticle = latestGuids.indexOf(lastNotifiedGuid);
        if (indexOfLastNotifiedArticle == -1) indexOfLastNotifiedArticle = Math.min(4, latestGuids.size());

        // indexOfLastNotifiedArticle gives the count of the new articles published in the category.
        if (indexOfLastNotifiedArticle != 0)
            notifier.notifyCategory(category, articles.subList(0, indexOfLastNotifiedArticle));
    }

    @Override
    public int onRunTask(TaskParams taskParams) {
        // Set here because notifyNewArticles reads these fields from the subscriber callbacks.
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        notifier = new ArticleNotifier(getApplicationContext());
        DataStore dataStore = DataStore.getInstance();
        Phys physRepository = new Phys();

        // get category names/ids
        final Set<String> notifySet = new HashSet<>(preferences.getStringSet("notificationsChooseCategory", new HashSet<String>()));
        final ArrayList<String> catIds = new ArrayList<>(
                Arrays.asList(dataStore.getCategoryNamesAndIds().second)
        );

        // Drops chosen ids that no longer match a known category. The pruned set is then written
        // back.
        Iterator<String> iter = notifySet.iterator();

        while (iter.hasNext()) {
            if (!catIds.contains(iter.next())) {
                iter.remove();
            }
        }

        preferences.edit().putStringSet("notificationsChooseCategory", notifySet).apply();

        // A one-element array so the anonymous subscribers can write to it. It is 0 on success and
        // 2 on error, matching GcmNetworkManager's success and failure results. The last callback
        // to run decides it, and it stays 0 when no category is chosen.
        final int[] status = new int[1];

        List<Category> categories = dataStore.getAllCategories();
        for (final Category category : categories) {
            // Ids are compared as strings because the preference stores a string set.
            if (notifySet.contains(String.valueOf(category.id))) {
                physRepository.getCategoryArticles(category).subscribe(new SingleSubscriber<List<Article>>() {

                    @Override
                    public void onError(Throwable throwable) {
                        status[0] = 2;
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(List<Article> articles) {
                        status[0] = 0;
                        notifyNewArticles(category, articles);
                    }
                });
            }
        }

        return status[0];
    }

    /**
     * Schedules the notification task again when the scheduled tasks need to be initialized.
     */
    @Override
    public void onInitializeTasks() {
        super.onInitializeTasks();

        // onInitializeTasks can run before onRunTask has set preferences.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        }

        // Rescheduling happens only when notifications are switched on; the setting defaults to
        // off.
        if (preferences.getBoolean("showNotifications", false)) {
            // Start the scheduling again only if the notification toggle is on in settings.
            (new NotificationScheduler(getApplicationContext())).scheduleNotifications();
        }
    }
}
