/*
 * Posts notifications announcing new articles for one category, on a channel that createChannel
 * registers on Android 8.0 and later. On Android 7.0 and later notifyCategory posts a group
 * summary plus one notification per article; each article's notification opens its detail screen
 * and offers a save-for-later broadcast action. On older versions it posts one inbox-style
 * notification listing the article titles instead. Thumbnails are fetched synchronously with
 * Picasso, so notifyCategory blocks while images load and has to run off the main thread when any
 * article has a thumbnail.
 */
package com.privefen.scientia.features.notification.articles;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

import com.squareup.picasso.Picasso;
import com.privefen.scientia.R;
import com.privefen.scientia.features.detail.DetailActivity;
import com.privefen.scientia.features.main.MainActivity;
import com.privefen.scientia.model.Article;
import com.privefen.scientia.model.Category;

import java.io.IOException;
import java.util.List;

public class ArticleNotifier {

    private NotificationManagerCompat notificationManager;

    private Context context;

    public ArticleNotifier(Context context) {
        this.context = context;
        notificationManager = NotificationManagerCompat.from(context);
    }

    /**
     * Registers the articles channel, with the default importance level and badges enabled. Below
     * Android 8.0 channels do not exist, so the method does nothing there.
     */
    public static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("com.example.scientia.Articles",
                    context.getString(R.string.title_articles),
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setShowBadge(true);

            NotificationManager notificationService = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationService != null) {
                notificationService.createNotificationChannel(channel);
            }
        }
    }

    public void notifyCategory(Category category, List<Article> articles) {
        Intent showIntent = new Intent(context, MainActivity.class);
        // The category's hash is the request code, so each category keeps its own pending intent.
        // FLAG_UPDATE_CURRENT refreshes an existing pending intent instead of creating another.
        PendingIntent pendingShowIntent = PendingIntent.getActivity(context, category.hashCode(),
                showIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Derived from the name plus a suffix, so a category named Space yields the hash of
        // "Spacearticles". Both branches use this id, so notifying the same category again
        // replaces its summary rather than adding a second one.
        int categoryNotificationId = (category.name + "articles").hashCode();

        // Bundled notification groups are displayed from Android 7.0 on; older systems get a
        // single combined notification instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String groupKey = category.name;

            //setting up Category summary notification
            Notification categoryNotification = new NotificationCompat.Builder(context, "com.example.scientia.Articles")
                    .setColor(ContextCompat.getColor(context, R.color.pixel_blue))
                    .setSmallIcon(R.drawable.ic_scientia_white_24px)
                    .setStyle(new NotificationCompat.InboxStyle().setSummaryText(category.name))
                    .setContentIntent(pendingShowIntent)
                    .setGroup(groupKey)
                    .setAutoCancel(true)
                    .setGroupSummary(true)
                    .build();

            notificationManager.notify(categoryNotificationId, categoryNotification);

            for (Article article : articles) {

                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("article", article);

                PendingIntent viewPendingIntent = PendingIntent.getActivity(context,
                        article.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

                // Sum of the two hashes; int overflow simply wraps. The same article in the same
                // category maps to the same id, so a repeat replaces its earlier notification.
                int notificationId = category.hashCode() + article.hashCode();

                // The save action carries both the article and this notification's id to the
                // receiver of the broadcast. Its request code is offset by 31 from the view
                // intent's.
                Intent saveIntent = new Intent("com.example.scientia.notification.ACTION_SAVE_FOR_LATER");
                saveIntent.putExtra("article", article);
                saveIntent.putExtra("notificationId", notificationId);
                PendingIntent saveActionIntent = PendingIntent.getBroadcast(context, article.hashCode() + 31,
                        saveIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.example.scientia.Articles")
                        .setContentTitle(article.getTitle())
                        .setContentText(article.getDescription())
                        .setSmallIcon(R.drawable.ic_scientia_white_24px)
                        .setSubText(category.name)
                        .setContentIntent(viewPendingIntent)
                        .setWhen(System.currentTimeMillis())
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(context, R.color.pixel_blue))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setGroup(groupKey)
                        .addAction(R.drawable.ic_bookmark_white_24px, context.getString(R.string.title_save_for_later), saveActionIntent);

                if (article.getThumbnail() != null) {
                    try {

                        // get() loads on the calling thread and throws IOException on failure. In
                        // that case the catch logs it and the notification goes out without a
                        // large icon.
                        Bitmap image = Picasso.with(context)
                                .load(article.getThumbnail())
                                .resize(200, 200)
                                .get();

                        builder.setLargeIcon(image);

                        notificationManager.notify(notificationId, builder.build());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Reached whether or not a thumbnail exists or loaded, posting under the same id
                // as the posting above.
                notificationManager.notify(notificationId, builder.build());
            }

        } else {
            // Without grouping support, every title becomes one line of a single expanded
            // notification. An empty list leaves only the category title.
            NotificationCompat.InboxStyle bigViewStyle = new NotificationCompat.InboxStyle();
            bigViewStyle.setBigContentTitle(category.name);
            for (Article article : articles) {
                bigViewStyle.addLine(article.getTitle());
            }
            Notification categoryNotification = new NotificationCompat.Builder(context, "com.example.scientia.Articles")
                    .setSmallIcon(R.drawable.ic_scientia_white_24px)
                    .setContentTitle(category.name)
                    .setStyle(bigViewStyle)
                    .setAutoCancel(true)
                    .setContentIntent(pendingShowIntent)
                    .build();

            notificationManager.notify(categoryNotificationId, categoryNotification);
        }
    }

}
