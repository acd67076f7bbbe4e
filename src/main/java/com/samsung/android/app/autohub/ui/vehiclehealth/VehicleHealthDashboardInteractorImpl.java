/*
 * Fetches diagnostic trouble code faults for the current vehicle and turns stored faults into a
 * per-area summary. getFaultSummary asks the ObservationService for faults of the current
 * vehicle's device ID. On a successful response, the callback replaces that device's stored
 * faults, sets a per-device preference flag and passes the summary re-read by getFaultDataFromDB
 * to the listener. getFaultDataFromDB counts active faults by area and notes whether any active
 * fault has its MIL on, returning null when there is nothing to show.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fault;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;

public class VehicleHealthDashboardInteractorImpl implements VehicleHealthDashboardInteractor {

    /**
     * Area codes double as indexes into the four-slot faultCount array; any area at UNKNOWN or
     * above is folded into OTHERS, so only indexes 0 to 3 are used.
     */
    public static final int ENGINE = 0;
    public static final int OTHERS = 1;
    public static final int ELECTRONICS = 2;
    public static final int TRANSMISSION = 3;
    public static final int UNKNOWN = 4;

    private static String TAG = "VehicleHealthDashboard";
    private ManagerGroup managerGroup;
    private ConnectAutoDBManager autoDBManager;
    private OnDataReceivedListener listener;

    public VehicleHealthDashboardInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener listener) {
        this.managerGroup = managerGroup;
        this.listener = listener;
        autoDBManager = managerGroup.getConnectAutoDBManager();
    }

    @Override
    public void getFaultSummary() {

        final ObservationService service = managerGroup.getConnectedCarSDKManager().getObservationService();
        // When the service or the current vehicle is null, no request is made and the listener is
        // never called.
        if (service != null) {

            com.samsung.android.sdk.connectedcar.services.data.Vehicle vehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
            if (vehicle != null) {
                final String deviceId = vehicle.getDeviceId();

                service.getFaults(
                        new CallResultListener<Fault[]>() {
                            @Override
                            public void onResponsed(ErrorResponse errorResponse, Fault[] faults) {
                                handleFaults(errorResponse, faults);
                            }

                            public void handleFaults(ErrorResponse errorResponse, Fault[] faults) {
                                // Responses other than SUCCESS are dropped and the listener is not
                                // notified.
                                if(errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {

                                    // Faults are saved before the flag is set and the DB is
                                    // re-read, so the summary passed on reflects this response.
                                    saveFaults(faults, deviceId);
                                    saveVehicleUpdateFlag(true, deviceId);
                                    listener.onReceiveDataSuccess(getFaultDataFromDB());
                                }
                            }
                        }
                        , deviceId
                        , Fault.FaultType.DTC
                );
            }
        }
    }

    private void saveFaults(Fault[] faults, String deviceId) {
        if (!managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            Log.d(TAG, "isAutoInfoManagerAvailable == false");
        } else if (deviceId == null) {
            Log.d(TAG, "device ID is null");
        } else {
            // Clearing the device's rows first means faults missing from the latest response do
            // not linger; a null or empty array leaves the device with no stored faults.
            autoDBManager.getVehicleHealthDB().deleteTableContents(deviceId);

            if (faults != null && faults.length > 0) {
                for (Fault fault : faults) {

                    com.samsung.android.app.autohub.common.entity.Fault dbData = new com.samsung.android.app.autohub.common.entity.Fault();
                    dbData.setId(fault.getId());
                    dbData.setArea(fault.getArea());
                    dbData.setCode(fault.getCode());
                    dbData.setDescription(fault.getDescription());
                    dbData.setExplanation(fault.getExplanation());
                    dbData.setOccurances(fault.getOccurances());
                    dbData.setSeverity(fault.getSeverity());
                    // Enum values are stored by name(), which is what getFaultDataFromDB compares
                    // against Status.ACTIVE.name() and Mil.ON.name().
                    dbData.setType(fault.getFaultType().name());
                    dbData.setMil(fault.getMil().name());
                    dbData.setDateAndTimeUtc(fault.getDateAndTimeUtc());
                    dbData.setLastReceivedDateAndTimeUtc(fault.getLastReceivedDateAndTimeUtc());
                    dbData.setStatus(fault.getStatus().name());

                    autoDBManager.getVehicleHealthDB().insertDataToDB(deviceId, dbData);
                }
            }
        }
    }

    @Override
    public VirtualMechanicFaultSummary getFaultDataFromDB() {

        // Stays null when auto info is unavailable, or when the query returns null and the update
        // flag was never set.
        VirtualMechanicFaultSummary entity = null;
        if (!managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            Log.d(TAG, "isAutoInfoManagerAvailable == false");
        } else {

            Vehicle vehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
            boolean isTroubleCodesMilOnWaring = false;

            String deviceId = null;
            // Slots are indexed by ENGINE 0, OTHERS 1, ELECTRONICS 2 and TRANSMISSION 3; with no
            // current vehicle they stay zero and an all-zero summary is still built.
            int[] faultCount = {0, 0, 0, 0};

            if (vehicle != null) {
                deviceId = vehicle.getDeviceId();

                ArrayList<com.samsung.android.app.autohub.common.entity.Fault> entityList = autoDBManager.getVehicleHealthDB().queryListFromDB(deviceId);
                if(entityList != null) {
                    for(com.samsung.android.app.autohub.common.entity.Fault faultEntity : entityList) {

                        if (faultEntity.getStatus().equals(Fault.Status.ACTIVE.name())) {
                            // The area string is parsed as the index, for example "2" counts
                            // toward ELECTRONICS, while "7" is at least UNKNOWN and is counted as
                            // OTHERS.
                            int key = Integer.parseInt(faultEntity.getArea());
                            if (key >= UNKNOWN) {
                                key = OTHERS;
                            }
                            faultCount[key]++;

                            // Only active faults are checked, and once set the flag stays true for
                            // the rest of the loop.
                            if (!isTroubleCodesMilOnWaring && faultEntity.getMil().equals(Fault.Mil.ON.name())) {
                                isTroubleCodesMilOnWaring = true;
                            }
                        }
                    }
                } else {
                    //nothing to update
                    if(!getVehicleUpdateFlag(deviceId)) {
                        return entity;
                    }
                }
            }

            // Argument order is engine, electronics, transmission, others, then the MIL flag, with
            // the last argument passed as null.
            entity = new VirtualMechanicFaultSummary(faultCount[ENGINE],
                    faultCount[ELECTRONICS],
                    faultCount[TRANSMISSION],
                    faultCount[OTHERS],
                    isTroubleCodesMilOnWaring,
                    null);

        }

        return entity;
    }

    private void saveVehicleUpdateFlag(boolean flag, String deviceId) {
        // The flag is kept per device ID under the key "vehicle_health_flag", and the code here
        // only ever writes true.
        autoDBManager.getDBPreferences().edit(deviceId).putBoolean("vehicle_health_flag", flag);
    }

    public boolean getVehicleUpdateFlag(String deviceId) {
        return autoDBManager.getDBPreferences().getBoolean("vehicle_health_flag", false, deviceId);
    }
}
