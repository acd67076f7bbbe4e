package com.samsung.android.app.autohub.ui.settings.datausage;

/**
 * Sends the data usage requests of the settings screen to the SDK. Every answer comes back through
 * the PresentResponseListener given to the implementation, with the request's type code.
 */
public interface DataUsageInteractor {
    /**
     * type 0 sets the network warning, 1 the hotspot warning, 2 changes the hotspot limit, 3
     * enables it with dataInKB and 4 disables it (dataInKB is then unused).
     */
    void setDataUsageWarningLimit(String deviceId, long dataInKB, int type);

    /**
     * Asks for the usage points between startDate and endDate; the answer carries
     * {startDate, endDate} as its payload (type 7 for hotspot, 6 for network).
     */
    void requestUsageDataBasedOnCount(String deviceId, long startDate, long endDate, boolean isHotspot);

    /**
     * Moves the billing cycle to start on cycleDay; the answer carries the day as its payload
     * (type 8 for hotspot, 9 for network).
     */
    void requestChangeCycle(String deviceId, int cycleDay, boolean isHotspot);

    /**
     * Reads the network warning configuration (type 10).
     */
    void getNetworkUsageStatus(String deviceId);

    /**
     * Reads the hotspot warning and limit configuration (type 11).
     */
    void getHotspotUsageStatus(String deviceId);
}
