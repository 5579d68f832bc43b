// Stand-in for Google Play services' GcmNetworkManager (no registry serves it): it runs nothing;
// it keeps the scheduled tasks and the cancel requests in memory, so that a run or a test can
// read them and start the task service in the host's place.
package com.google.android.gms.gcm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class GcmNetworkManager {
    private static GcmNetworkManager instance;

    private final Context context;
    private final List<Task> scheduledTasks = new ArrayList<>();
    private final List<String> cancelledTags = new ArrayList<>();

    private GcmNetworkManager(Context context) {
        this.context = context;
    }

    /** One manager per application; a new application gets a new, empty one. */
    public static synchronized GcmNetworkManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        // A different application context replaces the manager, dropping its kept tasks and
        // cancelled tags.
        if (instance == null || instance.context != application) {
            instance = new GcmNetworkManager(application);
        }
        return instance;
    }

    /**
     * Keeps the task. A task with the same tag and service replaces the kept one when it is set to
     * update the current one; otherwise the kept one stays.
     */
    public synchronized void schedule(Task task) {
        for (int i = 0; i < scheduledTasks.size(); i++) {
            Task kept = scheduledTasks.get(i);
            if (sameTask(kept, task.getTag(), task.getServiceName())) {
                if (task.isUpdateCurrent()) {
                    scheduledTasks.set(i, task);
                }
                return;
            }
        }
        scheduledTasks.add(task);
    }

    /** Drops the kept task with this tag and service and records the tag as cancelled. */
    public synchronized void cancelTask(String tag, Class<? extends GcmTaskService> service) {
        Iterator<Task> iterator = scheduledTasks.iterator();
        while (iterator.hasNext()) {
            if (sameTask(iterator.next(), tag, service.getName())) {
                iterator.remove();
            }
        }
        // The tag is recorded even when no kept task matched.
        cancelledTags.add(tag);
    }

    /** The tasks scheduled and not cancelled, in scheduling order. */
    public synchronized List<Task> getScheduledTasks() {
        // Neither this getter nor getCancelledTags exists on the public GcmNetworkManager; here
        // they return copies, so later calls do not change a list already handed out.
        return Collections.unmodifiableList(new ArrayList<>(scheduledTasks));
    }

    /** The tag of every cancelTask call, in call order. */
    public synchronized List<String> getCancelledTags() {
        return Collections.unmodifiableList(new ArrayList<>(cancelledTags));
    }

    private static boolean sameTask(Task task, String tag, String serviceName) {
        return task.getTag().equals(tag) && task.getServiceName().equals(serviceName);
    }
}
