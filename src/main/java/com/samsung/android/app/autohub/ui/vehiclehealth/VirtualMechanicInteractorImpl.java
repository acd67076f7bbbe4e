/*
 * Fetches diagnostic trouble-code faults for a vehicle through the connected-car observation
 * service, replaces that vehicle's stored fault rows with the response, and passes the listener a
 * summary rebuilt from storage. Reads go through the vehicle health table: the summary method
 * groups rows of one status into area counts, a MIL alert flag and a newest-first list, while the
 * by-ID methods convert a single row. Alert-history methods mark alerts read and look up
 * neighbouring alerts. Only successful fetches reach the listener given to the constructor.
 */
package com.samsung.android.app.autohub.ui.vehiclehealth;

import android.text.TextUtils;

import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.AlertData;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fault;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VirtualMechanicInteractorImpl implements VirtualMechanicInteractor {

    /**
     * Area codes as stored in faults; values from 4 upward are folded into OTHERS when rows are
     * read back.
     */
    public static final int ENGINE = 0;
    public static final int OTHERS = 1;
    public static final int ELECTRONICS = 2;
    public static final int TRANSMISSION = 3;
    public static final int UNKNOWN = 4;
    /**
     * Display positions of each area; the indexMap arrays below turn an area code into one of
     * these, so OTHERS comes last.
     */
    public static final int AREA_MAP_TO_ENGINE = 0;
    public static final int AREA_MAP_TO_ELECTRONICS = 1;
    public static final int AREA_MAP_TO_TRANSMISSION = 2;
    public static final int AREA_MAP_TO_OTHERS = 3;


    private OnDataReceivedListener listener;
    private ManagerGroup managerGroup;
    private ConnectAutoDBManager dbManager;

    public VirtualMechanicInteractorImpl(ManagerGroup managerGroup, OnDataReceivedListener vlistener) {
        this.managerGroup = managerGroup;
        this.listener = vlistener;
        dbManager = this.managerGroup.getConnectAutoDBManager();
    }

    @Override
    public void getFaults() {
        // Without a current vehicle nothing is fetched and the listener is never called.
        Vehicle currentVehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (currentVehicle != null) {
            getFaults(currentVehicle.getDeviceId());
        }
    }


    @Override
    public void getFaults(final String deviceId) {
        // When the SDK manager has no observation service the request is dropped without a
        // callback.
        ObservationService observationService = managerGroup.getConnectedCarSDKManager().getObservationService();
        if (observationService != null) {
            observationService.getFaults(new CallResultListener<Fault[]>() {
                @Override
                public void onResponsed(ErrorResponse errorResponse, Fault[] faults) {
                    handleFaultsResponse(errorResponse, faults);
                }

                // Rows are saved before the flag is set and before the summary is read, so the
                // listener sees the fresh data. Any non-success response leaves storage and the
                // listener untouched. The summary is read for the current vehicle, not for
                // deviceId.
                public void handleFaultsResponse(ErrorResponse errorResponse, Fault[] faults) {
                    if (errorResponse.getCode() == ErrorResponse.ResponseType.SUCCESS) {
                        saveFaults(faults, deviceId);
                        setVehicleHealthFlag(true, deviceId);
                        listener.onReceiveDataSuccess(getFaultDataFromDB(Fault.Status.ACTIVE));
                    }
                }

            }, deviceId, Fault.FaultType.DTC);
        }
    }

    /**
     * The device's table contents are deleted first, so a null or empty response leaves that
     * device with no stored faults, and a null deviceId changes nothing. Each SDK fault is copied
     * field by field, with its enum fields stored by name.
     */
    private void saveFaults(Fault[] faults, String deviceId) {
        if (deviceId != null) {
            dbManager.getVehicleHealthDB().deleteTableContents(deviceId);
            if (faults != null && faults.length > 0) {
                for (Fault fault : faults) {
                    com.samsung.android.app.autohub.common.entity.Fault f = new com.samsung.android.app.autohub.common.entity.Fault();
                    f.setId(fault.getId());
                    f.setArea(fault.getArea());
                    f.setCode(fault.getCode());
                    f.setDescription(fault.getDescription());
                    f.setExplanation(fault.getExplanation());
                    f.setOccurances(fault.getOccurances());
                    f.setSeverity(fault.getSeverity());
                    f.setType(fault.getFaultType().name());
                    f.setMil(fault.getMil().name());
                    f.setDateAndTimeUtc(fault.getDateAndTimeUtc());
                    f.setLastReceivedDateAndTimeUtc(fault.getLastReceivedDateAndTimeUtc());
                    f.setStatus(fault.getStatus().name());
                    dbManager.getVehicleHealthDB().insertDataToDB(deviceId, f);
                }
            }
        }
    }

    @Override
    public VirtualMechanicFaultSummary getFaultDataFromDB(Fault.Status status) {
        ArrayList<com.samsung.android.app.autohub.common.entity.Fault> faults = null;
        Vehicle currentVehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        if (currentVehicle != null) {
            String deviceId = currentVehicle.getDeviceId();
            faults = dbManager.getVehicleHealthDB().queryListFromDB(deviceId);
        }
        ArrayList<VirtualMechanicFault> faultsList = null;
        // Area code to display position: ENGINE 0 to 0, OTHERS 1 to 3, ELECTRONICS 2 to 1,
        // TRANSMISSION 3 to 2.
        int[] indexMap = {0, 3, 1, 2};
        int[] faultCount = {0, 0, 0, 0};
        boolean alert = false;

        if (faults != null) {
            faultsList = new ArrayList<VirtualMechanicFault>();
            for (com.samsung.android.app.autohub.common.entity.Fault fault : faults) {
                if (fault.getStatus().equals(status.name())) {
                    VirtualMechanicFault vmf = new VirtualMechanicFault();

                    // The area is stored as text and parsed here; an area of 7 becomes 1, counts
                    // as OTHERS and gets display index 3.
                    int area = Integer.parseInt(fault.getArea());
                    // Areas beyond the known range are counted as OTHERS
                    if (area >= 4) {
                        area = 1;
                    }
                    faultCount[area]++;
                    vmf.setArea(area);
                    vmf.setIndex(indexMap[area]);
                    vmf.setCode(fault.getCode());
                    vmf.setDateAndTimeUtc(fault.getDateAndTimeUtc());
                    vmf.setDescription(fault.getDescription());
                    vmf.setExplanation(fault.getExplanation());
                    vmf.setId(fault.getId());
                    vmf.setLastReceivedDateAndTimeUtc(fault.getLastReceivedDateAndTimeUtc());
                    vmf.setOccurances(fault.getOccurances());
                    vmf.setSeverity(fault.getSeverity());
                    vmf.setType(fault.getType());
                    vmf.setMil(fault.getMil());
                    vmf.setSeverity(fault.getSeverity());
                    vmf.setStatus(fault.getStatus());

                    if (!alert && fault.getMil().equals(Fault.Mil.ON.name())) {
                        alert = true;
                    }
                    faultsList.add(vmf);
                }
            }

            // Newest first by last received time: faults received at 10:00 and 10:05 end up with
            // the 10:05 one first.
            Collections.sort(faultsList, new Comparator<VirtualMechanicFault>() {
                @Override
                public int compare(VirtualMechanicFault lhs, VirtualMechanicFault rhs) {
                    return compareByLastReceivedDesc(lhs, rhs);
                }

                public int compareByLastReceivedDesc(VirtualMechanicFault lhs, VirtualMechanicFault rhs) {
                    return Long.compare(rhs.getLastReceivedDateAndTimeUtc().getTime(), lhs.getLastReceivedDateAndTimeUtc().getTime());
                }
            });
        }
        // Counts are passed as engine, electronics, transmission, others, which is not the area
        // code order.
        return new VirtualMechanicFaultSummary(faultCount[ENGINE],
                faultCount[ELECTRONICS],
                faultCount[TRANSMISSION],
                faultCount[OTHERS],
                alert,
                faultsList);
    }

    /**
     * Returns the fault with the given ID for the current vehicle, or null if none is stored.
     */
    @Override
    public VirtualMechanicFault getFaultDataByIdFromDB(long faultId) {
        Vehicle currentVehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
        // Without a current vehicle deviceId stays null, and the overload below then skips the
        // query and returns null.
        String deviceId = null;
        if (currentVehicle != null) {
            deviceId = currentVehicle.getDeviceId();
        }
        return getFaultDataByIdFromDB(faultId, deviceId);
    }

    @Override
    public VirtualMechanicFault getFaultDataByIdFromDB(long faultId, String deviceId) {
        com.samsung.android.app.autohub.common.entity.Fault dbFault = null;
        if (!TextUtils.isEmpty(deviceId)) {
            dbFault = dbManager.getVehicleHealthDB().queryObjectFromDB(deviceId, faultId);
        }
        int[] indexMap = {0, 3, 1, 2};

        VirtualMechanicFault vmFault = null;
        if (dbFault != null) {
            vmFault = new VirtualMechanicFault();
            int area = Integer.parseInt(dbFault.getArea());
            // Areas beyond the known range are treated as OTHERS
            if (area >= 4) {
                area = 1;
            }
            vmFault.setArea(area);
            vmFault.setIndex(indexMap[area]);
            vmFault.setCode(dbFault.getCode());
            vmFault.setDateAndTimeUtc(dbFault.getDateAndTimeUtc());
            vmFault.setDescription(dbFault.getDescription());
            vmFault.setExplanation(dbFault.getExplanation());
            vmFault.setId(dbFault.getId());
            vmFault.setLastReceivedDateAndTimeUtc(dbFault.getLastReceivedDateAndTimeUtc());
            vmFault.setOccurances(dbFault.getOccurances());
            vmFault.setSeverity(dbFault.getSeverity());
            vmFault.setType(dbFault.getType());
            vmFault.setMil(dbFault.getMil());
            vmFault.setSeverity(dbFault.getSeverity());
            vmFault.setStatus(dbFault.getStatus());
        }
        return vmFault;
    }

    @Override
    public void setAsReadForAlert(long faultId) {
        long alertID = dbManager.getAlertHistoryDB().queryAlertByFaultID(faultId);
        if (alertID != 0) {
            if (dbManager.getAlertHistoryDB().updateAsReadToDB(alertID) > 0) {
                managerGroup.getEventManager().notifyListeners(ManagerEvent.ON_ALERT_COUNT_CHANGED);
            }
        }
    }

    @Override
    public AlertData getNextAlert(long alertId, String deviceId) {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryNextAlert(deviceId, alertId);
    }

    @Override
    public AlertData getPreviousAlert(long alertId, String deviceId) {
        return managerGroup.getConnectAutoDBManager().getAlertHistoryDB().queryPreviousAlert(deviceId, alertId);
    }

    /**
     * Stores the flag under the key "vehicle_health_flag" in the preferences for deviceId; a
     * successful fetch sets it to true.
     */
    private void setVehicleHealthFlag(boolean flag, String deviceId) {
        dbManager.getDBPreferences().edit(deviceId).putBoolean("vehicle_health_flag", flag);
    }
}
