package com.samsung.android.sdk.connectedcar.services.data;

/**
 * Pairs a limit threshold with a warning threshold. Either may be null, since neither the
 * constructor nor the setters check.
 */
public class DataUsageConfiguration {

    /**
     * limit for maximum data usage for device
     */
    private DataConfiguration limit;

    /**
     * warning for data usage limit for device
     */
    private DataConfiguration warning;


    public DataUsageConfiguration(DataConfiguration limit , DataConfiguration warning){
        this.limit = limit;
        this.warning = warning;
    }

    /**
     * get the limit configuration
     * @return limit
     */
    public DataConfiguration getLimit() {
        return limit;
    }

    /**
     * set the limit configuration
     * @param limit configuration
     */
    public void setLimit(DataConfiguration limit) {
        this.limit = limit;
    }

    /**
     * get the warning configuration
     * @return warning
     */
    public DataConfiguration getWarning() {
        return warning;
    }

    /**
     * set the warning configuration
     * @param warning configuration
     */
    public void setWarning(DataConfiguration warning) {
        this.warning = warning;
    }

    /**
     * Internal class that encapsulates maximum data usage
     */
    public class DataConfiguration {

        /**
         * maximum data usage in kilobytes
         */
        private String maxDataInKB;

        /**
         * constructor that creates DataConfiguration object
         * with maximum data in kilobytes
         * @param maxDataInKB maximum data in kilobytes
         */
        public DataConfiguration(String maxDataInKB) {
            // DataConfiguration is an inner, non-static class, so creating one needs an existing
            // outer instance, e.g. outer.new DataConfiguration("1024"). The value is kept as a
            // String and is not parsed or validated.
            this.maxDataInKB = maxDataInKB;
        }

        public String getMaxDataInKB() {
            return maxDataInKB;
        }

        public void setMaxDataInKB(String maxDataInKB) {
            this.maxDataInKB = maxDataInKB;
        }


        @Override
        public String toString() {
            return " maxDataInKB : " + maxDataInKB;
        }
    }

    @Override
    public String toString() {
        // A null limit or warning prints as "null" inside its braces.
        return "\n { \n" + " limit : { \n" + this.limit + "\n }, \n" + " warning : { \n" + this.warning + "\n } \n}";
    }
}
