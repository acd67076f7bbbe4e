/*
 * Fetches weekly fuel summaries for the current vehicle from the connected-car behavior service,
 * stores them in the weekly fuel table keyed by device ID, and reads them back into one cached
 * FuelInfo. The constructor takes the service and the database manager from the ManagerGroup and
 * creates that FuelInfo, so every later call shares the same object. A successful query replaces
 * the device's rows, rereads the table and hands the result to the OnFuelDataReceiveListener. Any
 * other response code does nothing. getFuelDataFromDB can also be called on its own to show
 * whatever was saved earlier.
 */
package com.samsung.android.app.autohub.ui.mydrive.fuel;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fuel;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.Calendar;

public class FuelDashboardInteractorImpl implements FuelDashboardInteractor{
    private String TAG = "FuelDashboard";
    private ManagerGroup managerGroup;
    private OnFuelDataReceiveListener listener;
    private BehaviorService behaviorService;
    private ConnectAutoDBManager dbManager;
    /**
     * Created once in the constructor and reused; each database read overwrites its list, so a
     * caller holding an earlier result sees the new list too.
     */
    private FuelInfo fuelInfo = null;

    public FuelDashboardInteractorImpl(ManagerGroup managerGroup,
                                       OnFuelDataReceiveListener listener) {
        this.managerGroup = managerGroup;
        this.listener = listener;

        behaviorService = managerGroup.getConnectedCarSDKManager().getBehavioralService();
        dbManager = managerGroup.getConnectAutoDBManager();
        initFuelInfo();
    }

    /**
     * Returns without calling the listener when no vehicle is selected. The device ID is captured
     * now, so the response is stored under the vehicle that was current when the request went out,
     * even if the selection changes before the response arrives.
     */
    @Override
    public void queryFuelUsageWeeklyAPI(Calendar fromCalendar, Calendar toCalendar) {
        Vehicle vehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (vehicle == null) {
            return;
        }

        final String deviceId = vehicle.getDeviceId();

        CallResultListener<Fuel[]> mFuelListener = new CallResultListener<Fuel[]>() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Fuel[] fuels) {
                handleResponse(errorResponse, fuels);
            }

            public void handleResponse(ErrorResponse errorResponse, Fuel[] fuels) {
                // Only a SUCCESS code stores and reports data; any other code leaves both the
                // table and the view unchanged.
                if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                    saveFuelData(fuels, deviceId);
                    // Rereads the table instead of passing the response on, so the view gets the
                    // rows exactly as they were saved; getFuelDataFromDB looks up the current
                    // vehicle again.
                    listener.onReceiveFuelData(getFuelDataFromDB(FuelInfo.MODE_SCOPE_WEEK));
                }
            }
        };

        // The range goes out as epoch milliseconds taken from the two calendars.
        behaviorService.getFuelSummary(mFuelListener, deviceId, Fuel.Period.Weekly,
                fromCalendar.getTime().getTime(), toCalendar.getTime().getTime());
    }

    private void initFuelInfo() {
        if(fuelInfo == null) {
            fuelInfo = new FuelInfo(FuelInfo.MODE_SCOPE_WEEK);
        }
    }

    /**
     * Writes nothing unless the info manager is available and a device ID is given.
     */
    private void saveFuelData(Fuel[] fuelReceiveList, String deviceId) {
        if (!managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            Log.d(TAG, "isAutoInfoManagerAvailable == false");
            return;
        }
        if(deviceId == null) {
            Log.d(TAG, "device ID is null");
            return;
        }
        // The device's old rows are cleared before the empty check, so a successful response with
        // null or zero entries leaves the table empty and the next read finds no rows.
        dbManager.getFuelUsageWeeklyDB().deleteTableContents(deviceId);

        if (fuelReceiveList == null || fuelReceiveList.length <= 0) {
            return;
        }

        // Each SDK Fuel is copied field by field into the app's own Fuel entity and inserted as
        // its own row, in the order of the response.
        for (Fuel fuelUsageReceive : fuelReceiveList) {
            com.samsung.android.app.autohub.common.entity.Fuel fuel
                    = new com.samsung.android.app.autohub.common.entity.Fuel();

            fuel.setDateTimeUtc(fuelUsageReceive.getDateTimeUtc());
            fuel.setDistance(fuelUsageReceive.getDistance());
            fuel.setEconomy(fuelUsageReceive.getEconomy());
            fuel.setPotentialEconomy(fuelUsageReceive.getPotentialEconomy());
            fuel.setTime(fuelUsageReceive.getTime());
            fuel.setType(fuelUsageReceive.getType());
            fuel.setNumberOfTrips(fuelUsageReceive.getNumberOfTrips());
            fuel.setUsed(fuelUsageReceive.getUsed());
            fuel.setWasted(fuelUsageReceive.getWasted());
            fuel.setWastedBraking(fuelUsageReceive.getWastedBraking());
            fuel.setWastedCongestion(fuelUsageReceive.getWastedCongestion());
            fuel.setWastedIdling(fuelUsageReceive.getWastedIdling());
            fuel.setWastedWrongGear(fuelUsageReceive.getWastedWrongGear());
            fuel.setWastedOverSpeeding(fuelUsageReceive.getWastedOverSpeeding());

            dbManager.getFuelUsageWeeklyDB().insertDataToDB(deviceId, fuel);
        }
    }

    /**
     * The period argument does not affect the result, which depends only on the current vehicle's
     * rows. Returns null when the info manager is unavailable. When no vehicle is current, it
     * returns the cached FuelInfo with its last list unchanged.
     */
    @Override
    public FuelInfo getFuelDataFromDB(int period) {
        if (!managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            Log.d(TAG, "isAutoInfoManagerAvailable == false");
            return null;
        }

        Vehicle vehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();

        if (vehicle != null) {
            String deviceId = vehicle.getDeviceId();
            ArrayList<com.samsung.android.app.autohub.common.entity.Fuel> fuelList
                    = dbManager.getFuelUsageWeeklyDB().queryListFromDB(deviceId);
            fuelInfo.setFuelList(fuelList);
        }
        return fuelInfo;
    }

    @Override
    public long getRegisterDateTimeUtc() {
        Vehicle vehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (vehicle != null) {
            return vehicle.getregisterDateAndTimeUtc();
        }

        // -1 means there is no current vehicle; FuelDashboardItem compares this with a start time
        // in milliseconds, so -1 never moves that start.
        return -1;
    }
}
