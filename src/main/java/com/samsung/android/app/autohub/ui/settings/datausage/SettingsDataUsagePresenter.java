/*
 * Operations the activity calls on its presenter: limit status requests, limit changes tagged with
 * an event id, usage requests for a time range, and cycle calculation and change.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.settings.datausage.items.DataUsageCycleItem;

import java.util.List;

public interface  SettingsDataUsagePresenter extends BasePresenter {
    void getNetworkUsageStatus(final String deviceID);

    void getHotspotUsageStatus(final String deviceID);

    /**
     * The activity passes event ids 0 to 4 here and reads the outcome in its event callback with
     * the same type.
     */
    void setDataUsageWarningLimit(final String deviceID, final long limitInKb, final int eventId);

    void requestUsageDataBasedOnCount(final String deviceID, final long startTime, final long endTime, final boolean isdDevice);

    List<DataUsageCycleItem> calculateCycleItem(final int currentDay);

    void requestChangeCycle(final String deviceId, final int dateValue, final boolean isdDevice);
}
