/*
 * Runs the periodic notification task against the stub feed and checks what the
 * NotificationManager shadow has posted. A preference picks the categories to notify. Each run
 * then compares the feed with the guid stored as the most recently notified one, and posts a
 * summary plus one notification per new article. The first test follows the "Save for later"
 * action through its broadcast to storage. The second varies the stored guid and the category to
 * check how many articles count as new.
 */
package com.privefen.scientia.features.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.android.gms.gcm.TaskParams;
import com.privefen.scientia.Host;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;
import com.privefen.scientia.network.phys.Phys;
import com.privefen.scientia.storage.DataStore;

import io.paperdb.Paper;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScientiaNotificationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The shadow reads the same NotificationManager that the service and the action receiver post
     * to and cancel on.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** Runs the periodic task as the host does: on a worker thread, not the main one. */
    private void runTask() throws InterruptedException {
        // Joining the thread means every notification is posted before the asserts run.
        ScientiaNotificationService service = Robolectric.buildService(ScientiaNotificationService.class).create().get();
        Thread host = new Thread(() -> service.onRunTask(new TaskParams("ScientiaNotificationService")));
        host.start();
        host.join();
    }

    /**
     * Stores the single id of the "All" category, as text, as the set of categories to notify.
     */
    private void chooseAll() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("notificationsChooseCategory",
                Collections.singleton(String.valueOf(Category.ALL().id))).commit();
    }

    @Test
    public void newArticlesAreNotifiedAndSavedForLater() throws Exception {
        Host.start();
        chooseAll();
        runTask();

        // First run: a summary plus one notification for each of four new articles.
        List<Notification> posted = notifications.getAllNotifications();
        // Five is one summary plus four article notifications.
        assertEquals(5, posted.size());
        Notification item = null;
        // Only article notifications have actions, so this picks the last such one and skips the
        // summary.
        for (Notification n : posted) if (n.actions != null) item = n;
        assertEquals("All", item.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
        assertNotNull(item.getLargeIcon());

        // "Save for later" broadcasts to NotificationActionReceiver: text fetched, article saved, notification gone.
        Intent save = shadowOf(item.actions[0].actionIntent).getSavedIntent();
        Article article = (Article) save.getSerializableExtra("article");
        assertEquals(item.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), article.getTitle());
        // Not yet stored, so the wait below proves that the broadcast is what saved it.
        assertFalse(DataStore.getInstance().hasArticle(article));
        item.actions[0].actionIntent.send();
        Host.idleUntil(() -> DataStore.getInstance().hasArticle(article));
        BroadcastReceiver receiver = shadowOf(app).getReceiversForIntent(save).get(0);
        // The receiver must have called goAsync, since the fetch and save finish after onReceive
        // returns.
        assertTrue("the save outlives onReceive", shadowOf(receiver).wentAsync());
        String text = ((Article) Paper.book("Articles").read(article.getGuid())).getDescription();
        // The stored description is replaced by the fetched page text, which is longer than the
        // feed's own description.
        assertEquals(DataStore.getInstance().getDescription(article.getGuid()), text); // the page's full text
        assertTrue(text.length() > article.getDescription().length());
        // One of the five is gone: the summary and three article notifications remain.
        assertEquals(4, notifications.size());
        // The id comes from the intent's "notificationId" extra; 0 is only the default if it is
        // absent.
        assertNull(notifications.getNotification(save.getIntExtra("notificationId", 0)));
    }

    /** The count of new articles: the ones above the last notified guid, four when it is not among the newest five. */
    @Test
    public void onlyArticlesNewerThanTheLastNotifiedOneAreCounted() throws Exception {
        Host.start();
        chooseAll();
        runTask();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();

        // A second run finds the first article equal to the last notified guid, so nothing is
        // posted.
        runTask(); // nothing new since the last run
        assertEquals(0, notifications.size());

        List<Article> feed = new Phys().getCategoryArticles(Category.ALL()).toBlocking().value();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(Category.ALL() + "_most_recently_notified", feed.get(2).getGuid()).commit();
        runTask(); // two newer than the last notified one
        assertEquals(3, notifications.size());
        // An article's notification id is the sum of the category's and the article's hashCodes;
        // the last notified article gets none.
        assertNull(notifications.getNotification((Category.ALL().hashCode() + feed.get(2).hashCode())));

        // A topic with fewer than five articles: all of its two are new.
        Category telescope = new Category("Telescope", new String[]{"https://phys.org/rss-feed/search/?search=telescope"}, -1);
        Paper.book("Categories").write(String.valueOf(telescope.id), telescope);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putStringSet("notificationsChooseCategory",
                Collections.singleton(String.valueOf(telescope.id))).commit();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        runTask();
        assertEquals(1 + 2, notifications.size());
    }
}
