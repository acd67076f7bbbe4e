/*
 * Fetches weekly or monthly fuel summaries for the current vehicle from the behavior service,
 * replaces that vehicle's rows in the matching database table, marks the update flags of the
 * distance, economy and usage screens, and then rereads the table into a FuelInfo that goes to the
 * listener. The query methods return at once; saving and the listener call happen later in the
 * callback. Each operation looks up the current vehicle itself and does nothing, or returns a
 * default, when there is none. Update flags live in per-device preferences under a screen class
 * simple name followed by Weekly or Monthly.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.DBPreferences;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.mydrive.fuel.distancetravelled.DistanceTravelledActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fueleconomy.FuelEconomyActivity;
import com.samsung.android.app.autohub.ui.mydrive.fuel.fuelusage.FuelUsageActivity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fuel;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FuelInteractorImpl implements FuelInteractor{


    /**
     * Suffixes that keep the weekly and monthly flag of one screen apart, e.g. FuelEconomyActivity
     * plus Weekly gives the key FuelEconomyActivityWeekly.
     */
    private static String weeklySuffix = "Weekly";
    private static String monthlySuffix = "Monthly";
    private ManagerGroup managerGroup;
    private BehaviorService behaviorService;
    private OnFuelDataReceiveListener dataReceiveListener;
    private ConnectAutoDBManager dbManager;

    public FuelInteractorImpl(ManagerGroup managerGroup, OnFuelDataReceiveListener listener) {
        this.managerGroup = managerGroup;
        this.dataReceiveListener = listener;
        // The behavior service and database manager are fetched once here, so later calls all use
        // these instances.
        this.behaviorService = managerGroup.getConnectedCarSDKManager().getBehavioralService();
        this.dbManager = managerGroup.getConnectAutoDBManager();
    }


    @Override
    public void queryFuelEconomyWeeklyPeriodAPI(Calendar weekCalendar, Calendar calculateCalendar) {
        // Both bounds are sent as epoch milliseconds; unlike the monthly request, the weekly one
        // carries no time zone offset.
        Long start = weekCalendar.getTimeInMillis();
        Long end = calculateCalendar.getTimeInMillis();
        final Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if(car != null) {
            // The device id is captured so the callback saves under the vehicle that was current
            // when the request was made, while the reread in getFuelDataFromDB uses whichever
            // vehicle is current when the response arrives.
            final String deviceId = car.getDeviceId();
            behaviorService.getFuelSummary(new CallResultListener<Fuel[]>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Fuel[] fuels) {

                    onWeeklySummaryResponse(errorResponse, fuels);
                }

                public void onWeeklySummaryResponse(ErrorResponse errorResponse, Fuel[] fuels) {

                    // Only a success code stores data and notifies the listener; any other
                    // response leaves the table and flags untouched and the view receives nothing.
                    if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                        saveWeeklyFuelData(fuels, deviceId);
                        dataReceiveListener.onReceiveFuelData(getFuelDataFromDB(FuelInfo.MODE_SCOPE_WEEK));
                    }
                }
            }, deviceId, Fuel.Period.Weekly, start, end);
        }
    }


    @Override
    public void queryFuelEconomyMonthlyPeriodAPI(Calendar monthCalendar, Calendar calculateCalendar) {
        Long start = monthCalendar.getTimeInMillis();
        Long end = calculateCalendar.getTimeInMillis();
        // The raw offset leaves out daylight saving time, and the conversion to hours truncates
        // toward zero: UTC+9 is 32,400,000 ms and gives 9, while UTC+5:30 is 19,800,000 ms and
        // gives 5.
        int timezone = Calendar.getInstance().getTimeZone().getRawOffset();
        Long timezoneOffset = TimeUnit.HOURS.convert(timezone, TimeUnit.MILLISECONDS);
        final Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if(car != null) {
            final String deviceId = car.getDeviceId();
            behaviorService.getFuelSummary(new CallResultListener<Fuel[]>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Fuel[] fuels) {
                    onMonthlySummaryResponse(errorResponse, fuels);
                }

                public void onMonthlySummaryResponse(ErrorResponse errorResponse, Fuel[] fuels) {

                    if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                        saveMonthlyFuelData(fuels, deviceId);
                        dataReceiveListener.onReceiveFuelData(getFuelDataFromDB(FuelInfo.MODE_SCOPE_MONTH));
                    }
                }
            }, deviceId, Fuel.Period.Monthly, start, end, timezoneOffset.intValue());
        }
    }

    /**
     * Clears the device's weekly rows first, so a successful but null or empty response leaves the
     * table empty; the update flags are raised only when at least one row is written.
     */
    private void saveWeeklyFuelData(Fuel[] fuel, String deviceId) {
        if (deviceId != null) {
            dbManager.getFuelUsageWeeklyDB().deleteTableContents(deviceId);
            if (fuel != null && fuel.length > 0) {
                // One entity object is refilled from each response item and passed to
                // insertDataToDB in turn.
                com.samsung.android.app.autohub.common.entity.Fuel data = new com.samsung.android.app.autohub.common.entity.Fuel();
                for (Fuel dataRaw : fuel) {
                    data.setDateTimeUtc(dataRaw.getDateTimeUtc());
                    data.setDistance(dataRaw.getDistance());
                    data.setEconomy(dataRaw.getEconomy());
                    data.setPotentialEconomy(dataRaw.getPotentialEconomy());
                    data.setTime(dataRaw.getTime());
                    data.setType(dataRaw.getType());
                    data.setNumberOfTrips(dataRaw.getNumberOfTrips());
                    data.setUsed(dataRaw.getUsed());
                    data.setWasted(dataRaw.getWasted());
                    data.setWastedBraking(dataRaw.getWastedBraking());
                    data.setWastedCongestion(dataRaw.getWastedCongestion());
                    data.setWastedIdling(dataRaw.getWastedIdling());
                    data.setWastedWrongGear(dataRaw.getWastedWrongGear());
                    data.setWastedOverSpeeding(dataRaw.getWastedOverSpeeding());
                    dbManager.getFuelUsageWeeklyDB().insertDataToDB(deviceId, data);
                }
                setAllUpdateFlags(FuelInfo.MODE_SCOPE_WEEK);
            }
        }
    }

    /**
     * Same steps as the weekly save, against the monthly table and the monthly flags.
     */
    private void saveMonthlyFuelData(Fuel[] fuel, String deviceId) {
        if (deviceId != null) {
            dbManager.getFuelUsageMonthlyDB().deleteTableContents(deviceId);

            if (fuel != null && fuel.length > 0) {
                com.samsung.android.app.autohub.common.entity.Fuel data = new com.samsung.android.app.autohub.common.entity.Fuel();
                for (Fuel dataRaw : fuel) {
                    data.setDateTimeUtc(dataRaw.getDateTimeUtc());
                    data.setDistance(dataRaw.getDistance());
                    data.setEconomy(dataRaw.getEconomy());
                    data.setPotentialEconomy(dataRaw.getPotentialEconomy());
                    data.setTime(dataRaw.getTime());
                    data.setType(dataRaw.getType());
                    data.setNumberOfTrips(dataRaw.getNumberOfTrips());
                    data.setUsed(dataRaw.getUsed());
                    data.setWasted(dataRaw.getWasted());
                    data.setWastedBraking(dataRaw.getWastedBraking());
                    data.setWastedCongestion(dataRaw.getWastedCongestion());
                    data.setWastedIdling(dataRaw.getWastedIdling());
                    data.setWastedWrongGear(dataRaw.getWastedWrongGear());
                    data.setWastedOverSpeeding(dataRaw.getWastedOverSpeeding());
                    dbManager.getFuelUsageMonthlyDB().insertDataToDB(deviceId, data);
                }
                setAllUpdateFlags(FuelInfo.MODE_SCOPE_MONTH);
            }
        }
    }

    @Override
    public FuelInfo getFuelDataFromDB(int period) {
        FuelInfo info = null;
        Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (car != null) {
            String deviceId = car.getDeviceId();
            Date registerDate = new Date(getRegisterDateTimeUtc());
            Calendar registerCal = Calendar.getInstance();
            registerCal.setTime(registerDate);
            List list;
            if (period == FuelInfo.MODE_SCOPE_WEEK) {
                list = dbManager.getFuelUsageWeeklyDB().queryListFromDB(deviceId);
                if (list != null && !list.isEmpty()) {
                    info = new FuelInfo(FuelInfo.MODE_SCOPE_WEEK);
                    info.setFuelList(list);
                    info.setStartCalendar(registerCal);
                    // The overall range runs from the vehicle's registration time to the moment of
                    // this call.
                    info.setEndCalendar(Calendar.getInstance());
                }
            } else {
                list = dbManager.getFuelUsageMonthlyDB().queryListFromDB(deviceId);
                if (list != null && !list.isEmpty()) {
                    info = new FuelInfo(FuelInfo.MODE_SCOPE_MONTH);
                    info.setFuelList(list);
                    info.setStartCalendar(registerCal);
                    info.setEndCalendar(Calendar.getInstance());
                }
            }
        }
        return info;
    }

    /**
     * Sets the weekly or monthly flag of all three fuel screens to true after fresh data is saved;
     * a period that is neither mode writes nothing.
     */
    private void setAllUpdateFlags(int period) {
        Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (car != null) {
            String deviceId = car.getDeviceId();
            DBPreferences.Editor editor = dbManager.getDBPreferences().edit(deviceId);
            if (period == FuelInfo.MODE_SCOPE_WEEK) {
                editor.putBoolean(DistanceTravelledActivity.class.getSimpleName() + weeklySuffix, true);
                editor.putBoolean(FuelEconomyActivity.class.getSimpleName() + weeklySuffix, true);
                editor.putBoolean(FuelUsageActivity.class.getSimpleName() + weeklySuffix, true);
            } else if (period == FuelInfo.MODE_SCOPE_MONTH) {
                editor.putBoolean(DistanceTravelledActivity.class.getSimpleName() + monthlySuffix, true);
                editor.putBoolean(FuelEconomyActivity.class.getSimpleName() + monthlySuffix, true);
                editor.putBoolean(FuelUsageActivity.class.getSimpleName() + monthlySuffix, true);
            }
        }
    }

    @Override
    public void setFuelUpdateFlag(int period, String dataType, boolean value) {
        Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (car != null) {
            String deviceId = car.getDeviceId();
            DBPreferences.Editor editor = dbManager.getDBPreferences().edit(deviceId);
            if (period == FuelInfo.MODE_SCOPE_WEEK) {
                editor.putBoolean(dataType + weeklySuffix, value);
            } else if (period == FuelInfo.MODE_SCOPE_MONTH) {
                editor.putBoolean(dataType + monthlySuffix, value);
            }
        }
    }

    @Override
    public boolean getFuelUpdateFlag(int period, String dataType) {
        // Stays true when there is no vehicle, the period is unknown, or the key has never been
        // written.
        boolean isUpdated = true;
        Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (car != null) {
            String deviceId = car.getDeviceId();
            if (period == FuelInfo.MODE_SCOPE_WEEK) {
                isUpdated = dbManager.getDBPreferences().getBoolean(dataType + weeklySuffix, true, deviceId);
            }else if (period == FuelInfo.MODE_SCOPE_MONTH) {
                isUpdated = dbManager.getDBPreferences().getBoolean(dataType + monthlySuffix, true, deviceId);
            }
        }
        return isUpdated;
    }

    @Override
    public long getRegisterDateTimeUtc() {
        Vehicle car = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (car != null) {
            return car.getregisterDateAndTimeUtc();
        }
        // -1 means no vehicle is current.
        return -1;
    }
}
