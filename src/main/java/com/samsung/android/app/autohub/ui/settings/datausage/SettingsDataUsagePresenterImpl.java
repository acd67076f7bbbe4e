/*
 * Drives a data usage settings screen for network or hotspot traffic. User actions go to a
 * DataUsageInteractorImpl, and its results return through the response listener into
 * handleResponse, which switches on an integer response type and updates the view. The usage chart
 * is drawn only after two responses have both arrived: the data points (types 6/7) and the warning
 * or limit configuration (types 10/11). Those two responses share the dataPoints, timeBounds and
 * done flags. calculateCycleItem builds the monthly billing cycles that the view asks data for
 * after a cycle change.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import android.util.Log;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.settings.datausage.items.DataUsageCycleItem;
import com.samsung.android.app.autohub.ui.settings.datausage.listener.DataLimitListenerOld;
import com.samsung.android.app.autohub.ui.settings.datausage.listener.PresentResponseListener;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.autohub.winsetlib.datausage.items.SettingDataUsageChartAxis;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SettingsDataUsagePresenterImpl extends BasePresenterImpl implements SettingsDataUsagePresenter {
    private final static String logTag = "DataUsage : " + SettingsDataUsagePresenterImpl.class.getSimpleName();

    private SettingsDataUsageView view;
    private DataUsageInteractor interactor;
    private PresentResponseListener responseListener;
    private DeviceManagingService deviceManagingService;

    private DataPoints dataPoints;
    private List<Long> timeBounds;

    private boolean isHotspot = false;
    private boolean isDataUsageDone = false;
    private boolean isWarningSizeDone = false;

    private boolean hasHotspotLimit = false;
    private boolean isHotspotLimitPending = false;
    private boolean isDataLimitLocked = false;

    /**
     * createResponseListener must run before the interactor is built, because the interactor
     * receives responseListener and would otherwise get null.
     */
    public SettingsDataUsagePresenterImpl(SettingsDataUsageView view, ManagerGroup managerGroup, boolean isHotspot) {
        super(managerGroup);
        this.view = view;
        this.isHotspot = isHotspot;

        createResponseListener();
        interactor = new DataUsageInteractorImpl(managerGroup, responseListener);

        deviceManagingService = managerGroup.getConnectedCarSDKManager().getDeviceManagingService();
    }

    @Override
    public void onCreate() {
        view.showActionBar();
        view.setActionBarBackButton(true);

        if (isHotspot) {
            view.setActionBarTitle(R.string.setting_hotspot_usage_title);
        } else {
            view.setActionBarTitle(R.string.setting_data_usage_title);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void setDataUsageWarningLimit(String deviceId, long dataInKB, int type) {
        Log.d(logTag, "setDataUsageWarningLimit type : " + type);

        // While isDataLimitLocked is set, no request is sent and the view gets a success event for
        // this type straight away.
        if(isDataLimitLocked) {
            view.event(type, true);
        } else {
            interactor.setDataUsageWarningLimit(deviceId, dataInKB, type);
        }
    }

    @Override
    public void requestUsageDataBasedOnCount(String deviceId, long startDate, long endDate, boolean isHotspot) {
        interactor.requestUsageDataBasedOnCount(deviceId, startDate, endDate, isHotspot);
    }

    @Override
    public void requestChangeCycle(String deviceId, int cycle, boolean isHotspot) {
        Log.d(logTag, "requestChangeCycle count : " + cycle);
        interactor.requestChangeCycle(deviceId, cycle, isHotspot);
    }

    @Override
    public void getNetworkUsageStatus(String deviceId) {
        interactor.getNetworkUsageStatus(deviceId);
    }

    @Override
    public void getHotspotUsageStatus(String deviceId) {
        interactor.getHotspotUsageStatus(deviceId);
    }


    @Override
    public List<DataUsageCycleItem> calculateCycleItem(int cycleDay) {
        List<DataUsageCycleItem> cycleItems = new ArrayList<>();

        List<Calendar> startCalendarList = new ArrayList<>();

        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = null;

        // If today falls before this month's cycle day (clamped to the month's length), the
        // current cycle began last month, so the start moves back one month.
        if (startCalendar.get(Calendar.DAY_OF_MONTH) < Math.min(cycleDay, startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH))) {
            startCalendar.add(Calendar.MONTH, -1);
        }

        Calendar finalCalendar = Calendar.getInstance();
        finalCalendar.add(Calendar.MONTH, -4);

        int cycleCount = 0;
        long finalTimeMillis = finalCalendar.getTimeInMillis();
        long startTimeMillis = 0;
        long endTimeMillis = 0;

        do {
            startCalendar = setDateByMonth(startCalendar, cycleDay);
            Log.d(logTag, cycleCount + "start Cal after setDateByMonth : " + startCalendar.getTime());

            if (0 == cycleCount) {
                endCalendar = (Calendar) startCalendar.clone();
                endCalendar.add(Calendar.MONTH, 1);

                // Calendar.add clamps the day, so Jan 31 plus one month becomes Feb 28; one day is
                // then added so the first cycle ends on Mar 1 and does not end before the cycle
                // day.
                if(startCalendar.get(Calendar.DAY_OF_MONTH) > endCalendar.get(Calendar.DAY_OF_MONTH)){
                    endCalendar.add(Calendar.DAY_OF_MONTH, 1);
                }
            } else {
                // Later cycles end exactly where the newer cycle began, so consecutive items share
                // a boundary with no gap.
                endCalendar = (Calendar) startCalendarList.get(cycleCount - 1).clone();
            }

            startCalendarList.add((Calendar)startCalendar.clone());

            Log.d(logTag, cycleCount + "st startCalendar : " + startCalendar.getTime() + cycleCount + " st endCalendar : " + endCalendar.getTime());

            startTimeMillis = startCalendar.getTimeInMillis();
            endTimeMillis = endCalendar.getTimeInMillis();

            cycleItems.add(new DataUsageCycleItem(startTimeMillis, endTimeMillis));

            // The month step may clamp the day (Mar 31 to Feb 28), but the next setDateByMonth
            // restores the cycle day when the month is long enough.
            startCalendar.add(Calendar.MONTH, -1);
            cycleCount++;

            Log.d(logTag, " ");

        }while(startTimeMillis > finalTimeMillis);

        return cycleItems;
    }

    /**
     * Mutates and returns the same Calendar. It clamps the cycle day to the month's length (cycle
     * day 31 in April gives April 30) and truncates to midnight.
     */
    private Calendar setDateByMonth(Calendar date, int initCycleDay){
        int lastDayOfMonth = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        Log.d(logTag, "lastDayOfMonth : " + lastDayOfMonth + " month of input : " + date.get(Calendar.MONTH));

        if(lastDayOfMonth < initCycleDay) {
            date.set(Calendar.DAY_OF_MONTH,  lastDayOfMonth);
            Log.d(logTag, "lastDayOfMonth : " + date.getTime());
        } else {
            date.set(Calendar.DAY_OF_MONTH,  initCycleDay);
            Log.d(logTag, "initCycleDay : " + initCycleDay + " " + date.getTime());
        }

        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date;
    }

    private void createResponseListener() {
        responseListener = new PresentResponseListener() {
            @Override
            public void processingResponse(ErrorResponse code, Object data, int type, Object extraData) {
                handleResponse(code, data, type, extraData);
            }

            @Override
            public void processingResponse(ErrorResponse code, Object data, int type, Object extraData, DataLimitListenerOld dataLimitListener) {
                Log.d(logTag, "processingResponse onResponsed " + type);
                deviceManagingService.unregisterDeviceManagingListener(dataLimitListener);
                handleResponse(code, data, type,extraData);
            }
        };
    }

    /**
     * Only isDataUsageDone is cleared after a draw. A later data-points response therefore redraws
     * at once with the earlier config, while a later config response alone does not redraw.
     */
    private boolean isReadyToDrawChart() {
        boolean isReadyToDraw = false;

        Log.d(logTag, "checkConditionForDrawingView getWarningSizeDone " + isWarningSizeDone + " getDataUsageDone " + isDataUsageDone);

        if (true == isDataUsageDone && true == isWarningSizeDone) {
            isDataUsageDone = false;
            isReadyToDraw = true;
        }

        return isReadyToDraw;
    }

    /**
     * Responses of type 10/11 can call this before any data arrived with dataPoints still null.
     * isReadyToDrawChart then returns false, so the list is not touched.
     */
    public void prepareChart(DataPoints dataPoints, List<Long> timeBounds) {
        if(isReadyToDrawChart()) {
            Log.d(logTag, "prepareChart");
            List<DataPoints.UsageDataPoints> usageDataPoints = dataPoints.getDataPoints();

            // Captures the last raw value before the loop rewrites the points in place. An empty
            // point list makes get(size() - 1) throw IndexOutOfBoundsException.
            final long wrongModelLastTotalValue = usageDataPoints.get(usageDataPoints.size() - 1).getValue();

            long tmpDataPoints = 0;
            int counter = 1;

            // Values above 100 GB (in KB) are treated as invalid; the previous KB value is kept instead.
            for (DataPoints.UsageDataPoints points : usageDataPoints) {
                Log.d(logTag, "Point : " + counter + " TimeStamp : " + points.getTimestamp());
                if(points.getValue() / 1024 > 104857600L) {
                    Log.d(logTag, "Data usage boundary is exceeded. Keep current KByte Value. Wrong value : " + points.getValue() / 1024);
                } else {
                    // tmpDataPoints starts at 0, so a rejected first point becomes 0 and a
                    // rejected later point repeats its predecessor.
                    tmpDataPoints = points.getValue() / 1024;
                }

                Log.d(logTag, "Value KB : " + tmpDataPoints);
                points.setValue(tmpDataPoints);

                counter++;
            }

            // The data axis top is the last converted point, not a scan for the largest. When it
            // is 0, 1 * 1024 * 1024 is used so the axis still has a non-zero range.
            final long maxDataPointsImpl = usageDataPoints.get(usageDataPoints.size() - 1).getValue();

            SettingDataUsageChartAxis setAxis = new SettingDataUsageChartAxis();
            setAxis.timeAxis.setTotalPoint(usageDataPoints.size());
            // timeBounds must hold at least two entries: index 0 is the axis start and index 1 its
            // end.
            setAxis.timeAxis.setBounds(timeBounds.get(0), timeBounds.get(1));
            setAxis.dataAxis.setBounds(0, (maxDataPointsImpl != 0) ? maxDataPointsImpl : (long) (1 * 1024 * 1024));

            view.initChart(dataPoints, setAxis, wrongModelLastTotalValue);

            // The hotspot limit status found by a type 11 response is held back until a chart has
            // been drawn, then sent once.
            if(isHotspotLimitPending) {
                view.onUpdateHotspotLimitStatus(hasHotspotLimit);
                isHotspotLimitPending = false;
            }
        }
    }

    /**
     * Synchronized on the presenter, so responses update the shared flags and fields one at a
     * time.
     */
    private synchronized void handleResponse(ErrorResponse code, Object data, int type, Object extraData) {
        switch(type) {
            case 0:
            case 1:
            case 2:
            case 3:
                Log.d(logTag, "requestDataLimitWarningListener onResponsed " + code.getCode().toString());

                if(code.getCode() != ErrorResponse.ResponseType.SUCCESS) {
                    // The view receives the same type it requested together with a Boolean success
                    // flag.
                    view.event(type, false);
                } else {
                    view.event(type, true);
                }

                break;

            case 4:
                Log.d(logTag, "requestDeleteDataLimitWarningListener onResponsed " + code.getCode().toString());

                if(code.getCode() != ErrorResponse.ResponseType.SUCCESS) {
                    view.event(type, false);
                } else {
                    view.event(type, true);
                }

                break;

            case 6:
            case 7: {
                // Stored even when the request failed. A later config response then calls
                // prepareChart with these values, but nothing is drawn because isDataUsageDone
                // stays false.
                timeBounds = (List<Long>) extraData;
                dataPoints = (DataPoints) data;

                Log.d(logTag, "DataPointsReceived : " + code.getCode());
                if (ErrorResponse.ResponseType.SUCCESS == code.getCode()) {
                    isDataUsageDone = true;
                    prepareChart(dataPoints, timeBounds);
                } else {
                    Log.e(logTag, "DataPointsReceived failed");
                    view.requestToast("Data Usage request is failed due to " + code.getCode().toString() + " error");
                }
                break;
            }

            case 8:
            case 9: {
                Log.d(logTag, "onNetworkDataUsageCycleUpdated : " + code.getCode());
                // extraData must be an Integer here; a null would throw NullPointerException on
                // unboxing.
                int updatedCycle = (Integer) extraData;

                if (ErrorResponse.ResponseType.SUCCESS == code.getCode()) {
                    view.saveCyclePreference(updatedCycle);
                    // A successful cycle change recomputes every cycle from the new day and asks
                    // the view to re-request usage data, which returns as type 6/7.
                    view.requestUsageDataByCycle(calculateCycleItem(updatedCycle));
                } else {
                    Log.e(logTag, "onNetworkDataUsageCycleUpdated failed : " + code.getCode());
                    view.requestToast("Cycle update request is failed due to " + code.getCode().toString() + " error");
                }
                break;
            }

            case 10:
                Log.e(logTag, "TYPE_GET_DATA_NETWORK_USAGE_CONFIG : " + code.getCode());
                if(code.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                    DataUsageConfiguration dataUsageConfigurationNetwork = (DataUsageConfiguration) data;
                    // 2097152 KB (2 × 1024 × 1024) is used when no warning is configured. A
                    // non-numeric getMaxDataInKB string makes parseLong throw
                    // NumberFormatException.
                    long networkWarningLimit = 2097152L;

                    if(dataUsageConfigurationNetwork.getWarning() != null) {
                        networkWarningLimit = Long.parseLong(dataUsageConfigurationNetwork.getWarning().getMaxDataInKB());
                    }

                    Log.e(logTag, "TYPE_GET_DATA_NETWORK_USAGE_CONFIG : " + dataUsageConfigurationNetwork.getWarning());
                    view.onUpdateNetworkWarningValue(networkWarningLimit);
                }

                // Set on failure too, so a failed config request does not block drawing the chart.
                isWarningSizeDone = true;
                prepareChart(dataPoints, timeBounds);

                break;

            case 11:
                Log.e(logTag, "TYPE_GET_HOTSPOT_USAGE_CONFIG : " + code.getCode());
                if(code.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                    DataUsageConfiguration dataUsageConfigurationHotspot = (DataUsageConfiguration) data;
                    long warning = 2097152L;

                    if (dataUsageConfigurationHotspot.getWarning() != null) {
                        warning = Long.parseLong(dataUsageConfigurationHotspot.getWarning().getMaxDataInKB());
                    }

                    // 5242880 KB (5 × 1024 × 1024) is the limit when none is configured. Only a
                    // configured limit marks hasHotspotLimit and schedules the status update.
                    long limit = 5242880L;
                    if (dataUsageConfigurationHotspot.getLimit() != null) {
                        limit = Long.parseLong(dataUsageConfigurationHotspot.getLimit().getMaxDataInKB());
                        hasHotspotLimit = true;
                        isHotspotLimitPending = true;
                    }

                    Log.e(logTag, "TYPE_GET_HOTSPOT_USAGE_CONFIG warning : " + dataUsageConfigurationHotspot.getWarning() + " limit " + dataUsageConfigurationHotspot.getLimit());
                    view.onUpdateHotspotLimitValue(warning, limit);
                }

                isWarningSizeDone = true;
                prepareChart(dataPoints, timeBounds);

                break;

            default:
                Log.d(logTag, "requestDataLimitWarningListener Wrong type");
                break;
        }
    }
}
