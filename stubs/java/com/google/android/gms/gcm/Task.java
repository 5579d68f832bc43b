// Stand-in for Google Play services' GCM Task (no registry serves it): the settings common to
// every scheduled task, kept as given so a run or a test can read them.
package com.google.android.gms.gcm;

/**
 * Not Parcelable, unlike the library's Task.
 */
public abstract class Task {
    private final String serviceName;
    private final String tag;
    private final boolean updateCurrent;
    private final boolean persisted;
    private final int requiredNetwork;

    Task(String serviceName, String tag, boolean updateCurrent, boolean persisted,
         int requiredNetwork) {
        this.serviceName = serviceName;
        this.tag = tag;
        this.updateCurrent = updateCurrent;
        this.persisted = persisted;
        this.requiredNetwork = requiredNetwork;
    }

    /** Class name of the GcmTaskService that runs the task. */
    public String getServiceName() {
        return serviceName;
    }

    public String getTag() {
        return tag;
    }

    public boolean isUpdateCurrent() {
        return updateCurrent;
    }

    public boolean isPersisted() {
        return persisted;
    }

    public int getRequiredNetwork() {
        return requiredNetwork;
    }
}
