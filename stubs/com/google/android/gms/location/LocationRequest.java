// Stand-in for play-services-location's LocationRequest (see LocationServices.java).
package com.google.android.gms.location;

public final class LocationRequest {
    final int priority;
    final long intervalMillis;
    final long minUpdateIntervalMillis;

    private LocationRequest(int priority, long intervalMillis, long minUpdateIntervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minUpdateIntervalMillis = minUpdateIntervalMillis;
    }

    public static final class Builder {
        private final int priority;
        private final long intervalMillis;
        private long minUpdateIntervalMillis;

        /**
         * No checks here; the library's Builder rejects an unknown priority or a negative
         * interval.
         */
        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.intervalMillis = intervalMillis;
            this.minUpdateIntervalMillis = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            this.minUpdateIntervalMillis = millis;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(priority, intervalMillis, minUpdateIntervalMillis);
        }
    }
}
