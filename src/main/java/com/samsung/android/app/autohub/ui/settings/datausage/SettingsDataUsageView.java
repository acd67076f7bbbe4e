/*
 * Defines the callbacks the data usage presenter uses to update its screen: chart setup, cycle
 * storage and re-requests, request results, toasts and the warning and limit values it loaded.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import com.samsung.android.app.autohub.ui.base.BaseView;
import com.samsung.android.app.autohub.ui.settings.datausage.items.DataUsageCycleItem;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import java.util.List;

public interface SettingsDataUsageView extends BaseView {
    void initChart(DataPoints dataPoints, SettingDataUsageChartAxis setAxis, long maxDataPoint);
    void requestUsageDataByCycle(List<DataUsageCycleItem> cycleItems);
    void saveCyclePreference(int cycle);

    /**
     * The presenter passes the response type with a Boolean success flag as obj.
     */
    void event(int type, Object obj);
    void requestToast(String string);

    void onUpdateNetworkWarningValue(long value);
    void onUpdateHotspotLimitValue(long warning, long limit);
    void onUpdateHotspotLimitStatus(boolean isEnabled);
}
