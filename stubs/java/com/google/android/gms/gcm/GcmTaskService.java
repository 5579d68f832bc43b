// Stand-in for Google Play services' GcmTaskService (no registry serves it): the service a
// scheduled task runs in. Nothing here runs it by itself; a run or a test starts the service and
// calls onRunTask in the host's place.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class GcmTaskService extends Service {
    /** Runs the task; returns 0 on success, 1 to reschedule, 2 on failure. */
    public abstract int onRunTask(TaskParams params);

    /** Called when scheduled tasks were lost and should be scheduled again; does nothing here. */
    public void onInitializeTasks() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, where the library's service hands the scheduler a binder.
        return null;
    }
}
