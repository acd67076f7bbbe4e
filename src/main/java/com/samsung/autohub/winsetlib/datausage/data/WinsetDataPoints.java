/*
 * Holds a list of usage samples, each pairing a long timestamp with a long value, through plain
 * getters and setters; the list reference is stored and returned as given.
 */
package com.samsung.autohub.winsetlib.datausage.data;

import java.util.List;

public class WinsetDataPoints {

    /**
     * Null until setDataPoints is called.
     */
    private List<UsageDataPoints> dataPoints;

    public List<UsageDataPoints> getDataPoints() {
        return dataPoints;
    }

    public void setDataPoints(List<UsageDataPoints> dataPoints) {
        this.dataPoints = dataPoints;
    }

    /**
     * Mutable sample whose two fields default to 0 until set.
     */
    public static class UsageDataPoints {
        private long timestamp;
        private long value;

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public long getValue() {
            return value;
        }

        public void setValue(long value) {
            this.value = value;
        }
    }

}
