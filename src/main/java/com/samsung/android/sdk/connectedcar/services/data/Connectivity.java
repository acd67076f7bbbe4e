package com.samsung.android.sdk.connectedcar.services.data;

/**
 * The connectivity type is fixed at construction, and there is no setter.
 */
public class Connectivity {

    public Connectivity(ConnectivityType type){
        this.type = type;
    }

    /**
     * connectivity type
     */
    private ConnectivityType type;

    /**
     * connectivity type
     */
    public enum ConnectivityType {

        /**
         * Classic bluetooth
         */
        BT(0),

        /**
         * low energy bluetooth
         */
        BLE(1),

        /**
         * IP connection
         */
        IP(2);

        /**
         * Explicit codes: BT 0, BLE 1, IP 2. fromValue matches on these codes, not on the ordinal.
         */
        private int value = 0;

        ConnectivityType(int value) {
            this.value = value;
        }

        /**
         * @return value of the ConnectivityType
         */
        public int getValue() {
            return value;
        }

        /**
         * Get ConnectivityType from int
         * @param value int
         * @return ConnectivityType, or null if no type has this value
         */
        public static ConnectivityType fromValue(int value) {
            // Linear scan over the constants. An unknown code such as 5 yields null, so check the
            // result before switching on it, because a switch on a null enum throws.
            for (ConnectivityType itemType : ConnectivityType.values()) {
                if (itemType.getValue() == value) {
                    return itemType;
                }
            }
            return null;
        }
    }

    /**
     * get the type
     * @return the type
     */
    public ConnectivityType getType() {
        return type;
    }

}
