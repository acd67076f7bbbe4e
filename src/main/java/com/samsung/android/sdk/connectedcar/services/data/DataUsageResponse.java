package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Holds byte counters for the hotspot and for the network, each as a DataUsage.
 */
public class DataUsageResponse {

    /**
     * Internal class that encapsulates data usage
     */
    public class DataUsage {

        /**
         * bytes that has been received
         */
        private long bytesReceived;

        /**
         * bytes that has been sent
         */
        private long bytesSent;

        /**
         * constructor that creates a DataUsage object with
         * bytes received and bytes sent as parameters
         *
         * @param bytesReceived bytes that has been received
         * @param bytesSent bytes that has been sent
         */
        public DataUsage(long bytesReceived, long bytesSent) {
            // DataUsage is an inner, non-static class, so it needs a DataUsageResponse instance to
            // be built, e.g. response.new DataUsage(2048, 512). Counts are stored as given, with
            // no check for negative values.
            this.bytesReceived = bytesReceived;
            this.bytesSent = bytesSent;
        }

        public long getBytesReceived() {
            return bytesReceived;
        }

        public void setBytesReceived(long bytesReceived) {
            this.bytesReceived = bytesReceived;
        }

        public long getBytesSent() {
            return bytesSent;
        }

        public void setBytesSent(long bytesSent) {
            this.bytesSent = bytesSent;
        }
    }

    /**
     * Data usage of the hotspot
     */
    private DataUsage hotspot;

    /**
     * Data usage of the network
     */
    private DataUsage network;

    /**
     * constructor for creating the object
     *
     * @param hotspot data usage of the hotspot
     * @param network data usage of the network
     */
    public DataUsageResponse(DataUsage hotspot, DataUsage network) {
        // Either argument may be null, because nothing checks them.
        this.hotspot = hotspot;
        this.network = network;
    }

    public DataUsage getHotspot() {
        return hotspot;
    }

    public void setHotspot(DataUsage hotspot) {
        this.hotspot = hotspot;
    }

    public DataUsage getNetwork() {
        return network;
    }

    public void setNetwork(DataUsage network) {
        this.network = network;
    }

}
