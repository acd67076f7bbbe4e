package com.samsung.android.sdk.connectedcar.services.data;

import java.util.List;

/**
 * Data usage samples over a period, JSON {"dataPoints": [{"timestamp", "value"}]}.
 */
public class DataPoints {

    private List<UsageDataPoints> dataPoints;

    public List<UsageDataPoints> getDataPoints() {
        return dataPoints;
    }

    /**
     * One sample: epoch milliseconds and the amount of data used in bytes.
     */
    public static class UsageDataPoints {
        private long timestamp;
        private long value;

        public long getTimestamp() {
            return timestamp;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }
}
