// Stand-in for Google Play services' GCM PeriodicTask and its Builder (no registry serves it):
// a task repeated every period seconds, with the flex window and the other settings kept as given.
package com.google.android.gms.gcm;

public class PeriodicTask extends Task {
    private final long period;
    private final long flex;

    private PeriodicTask(Builder builder) {
        super(builder.serviceName, builder.tag, builder.updateCurrent, builder.persisted,
                builder.requiredNetwork);
        this.period = builder.period;
        this.flex = builder.flex;
    }

    /** Seconds between runs. */
    public long getPeriod() {
        return period;
    }

    /** Seconds before the end of each period in which the run may happen. */
    public long getFlex() {
        return flex;
    }

    public static class Builder {
        private String serviceName;
        private String tag;
        private boolean updateCurrent;
        private boolean persisted;
        private int requiredNetwork;
        private long period = -1;
        private long flex = -1;

        public Builder() {
        }

        public Builder setService(Class<? extends GcmTaskService> service) {
            this.serviceName = service.getName();
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setPeriod(long period) {
            this.period = period;
            return this;
        }

        public Builder setFlex(long flex) {
            this.flex = flex;
            return this;
        }

        public Builder setPersisted(boolean persisted) {
            this.persisted = persisted;
            return this;
        }

        public Builder setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return this;
        }

        public Builder setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return this;
        }

        public PeriodicTask build() {
            // No check is made here: a missing tag, service or period still builds, with period
            // and flex left at -1, whereas the library's build() throws for these.
            return new PeriodicTask(this);
        }
    }
}
