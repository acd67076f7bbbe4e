package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundMap;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;
import com.samsung.android.sdk.connectedcar.cores.rest.SCarRestTransaction;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;
import java.util.List;
import java.util.Map;

import org.iotivity.base.OcConnectivityType;
import org.iotivity.base.OcException;
import org.iotivity.base.OcHeaderOption;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;

/**
 * Deprecated service that relays connectivity events to DeviceConnectionStatusListeners and
 * reports the results of resource puts and REST calls to DeviceManagingServiceListeners. Every
 * outcome, including lookup and parse failures, is delivered through a listener rather than thrown
 * to the caller.
 */
@Deprecated
public class DeviceManagingService extends CarService implements ConnectionManagingStatusListener {

    /**
     * Both lists must be non-null before any callback fires: every notification path calls isEmpty
     * on them without a null check.
     */
    private List<DeviceConnectionStatusListener> deviceConnectionStatusListeners;
    private List<DeviceManagingServiceListener> deviceManagingServiceListeners;

    private ResourceFoundMap resourceFoundMap;

    /**
     * Puts ocRepresentation with the given queries to the cellular resource. Each path, whether
     * the resource is missing, the put completes or the put fails, ends in one
     * onCellularDataUpdated call per listener, made through runOnUiThread.
     */
    private void updateCellularApnWithQuery(final Map<String, String> queries, OcRepresentation ocRepresentation) {
        DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular");
        // A missing communicator is reported as NOTFOUND at once. Nothing is queued or retried
        // here.
        if (null == dataCommunicator) {
            MLog.e("Not found resource on cellular");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                            deviceManagingServiceListener.onCellularDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                        }
                    }
                }
            });
        } else {
            // Inside this callback, ocRepresentation names the response from the device, not the
            // request sent here.
            dataCommunicator.putData(ocRepresentation, queries, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> ocHeaderOptions, final OcRepresentation ocRepresentation) {
                    // Listeners are notified through runOnUiThread, not on the thread that
                    // delivers the put result.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                // A response without a result value throws OcException, which the
                                // catch below turns into UNKNOWN with the exception message.
                                int result = (int) ocRepresentation.getValue("result");
                                MLog.i("updateCellularApn with query result: " + result);
                                final ErrorResponse errorResponse;
                                if (ErrorResponse.ResponseType.convertFrom(result) == ErrorResponse.ResponseType.SUCCESS) {
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                                } else {
                                    // The raw result is passed, not the converted type, so
                                    // listeners receive the original failure code.
                                    errorResponse = convertErrorResponse(result, "Failed to update");
                                }

                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                        deviceManagingServiceListener.onCellularDataUpdated(errorResponse);
                                    }
                                }
                            } catch (final OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onCellularDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onCellularDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts to the cellular_private resource and reports through onNetworkUnlockUpdated, which also
     * carries a remaining-attempt count.
     */
    private void updateNetworkUnlockWithQuery(final Map<String, String> queries, OcRepresentation ocRepresentation) {
        DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/cellular_private");
        if (null == dataCommunicator) {
            MLog.e("Not found resource on NetworkUnlock");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                            deviceManagingServiceListener.onNetworkUnlockUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"), null);
                        }
                    }
                }
            });
        } else {
            dataCommunicator.putData(ocRepresentation, queries, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> ocHeaderOptions, final OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                int result = (int) ocRepresentation.getValue("result");
                                MLog.i("updateNetworkUnlock with query result: " + result);
                                // On success the attempt count is always null.
                                if (ErrorResponse.ResponseType.convertFrom(result) == ErrorResponse.ResponseType.SUCCESS) {
                                    final ErrorResponse errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);

                                    if (!deviceManagingServiceListeners.isEmpty()) {
                                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                            deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, null);
                                        }
                                    }
                                } else {
                                    // The second listener argument is non-null only for the -519
                                    // result with a readable remain_attempt. Every other path
                                    // passes null.
                                    Integer remainAttempt;
                                    ErrorResponse errorResponse = convertErrorResponse(result, "Failed to update");
                                    // this result code comes with the number of remaining unlock attempts
                                    if (-519 == result) {
                                        MLog.d("ocRepresentation size: " + ocRepresentation.size());
                                        try {
                                            remainAttempt = (Integer) ocRepresentation.getValue("remain_attempt");
                                        } catch (OcException e) {
                                            MLog.e(e);
                                            errorResponse = convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, "Failed to update");
                                            if (!deviceManagingServiceListeners.isEmpty()) {
                                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                    deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, null);
                                                }
                                            }
                                            // Returning here keeps listeners from being called a
                                            // second time by the delivery below.
                                            return;
                                        }
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, remainAttempt);
                                            }
                                        }
                                    } else {
                                        MLog.i("result code: " + result);
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onNetworkUnlockUpdated(errorResponse, null);
                                            }
                                        }
                                    }
                                }
                            } catch (final OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onNetworkUnlockUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()), null);
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onNetworkUnlockUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()), null);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Puts to the roaming resource. It reports through onRoamingDataUpdated the same way as the
     * cellular update: NOTFOUND when the resource is absent, the raw code on failure, UNKNOWN on
     * exceptions.
     */
    private void updateRoamingWithQuery(final Map<String, String> query) {
        DataCommunicator dataCommunicator = resourceFoundMap.getDataCommunicator("/system_connectivity/roaming");

        // The roaming put sends a freshly created representation with no values set. The query map
        // is the only input to the request.
        OcRepresentation ocRepresentation = new OcRepresentation();

        if (null == dataCommunicator) {
            MLog.e("Not found resource on roaming");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!deviceManagingServiceListeners.isEmpty()) {
                        for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                            deviceManagingServiceListener.onRoamingDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.NOTFOUND, "Unable to find resource. Try it later"));
                        }
                    }
                }
            });
        } else {
            dataCommunicator.putData(ocRepresentation, query, new OcResource.OnPutListener() {
                @Override
                public void onPutCompleted(List<OcHeaderOption> ocHeaderOptions, final OcRepresentation ocRepresentation) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                int result = (int) ocRepresentation.getValue("result");
                                MLog.i("updateRoaming with query result: " + result);
                                final ErrorResponse errorResponse;
                                if (ErrorResponse.ResponseType.convertFrom(result) == ErrorResponse.ResponseType.SUCCESS) {
                                    errorResponse = convertErrorResponse(ErrorResponse.ResponseType.SUCCESS);
                                } else {
                                    errorResponse = convertErrorResponse(result, "Failed to update");
                                }
                                if (!deviceManagingServiceListeners.isEmpty()) {
                                    for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                        deviceManagingServiceListener.onRoamingDataUpdated(errorResponse);
                                    }
                                }
                            } catch (final OcException e) {
                                MLog.e(e);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!deviceManagingServiceListeners.isEmpty()) {
                                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                                deviceManagingServiceListener.onRoamingDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, e.getMessage()));
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                }

                @Override
                public void onPutFailed(final Throwable throwable) {
                    MLog.e(throwable);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onRoamingDataUpdated(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN, throwable.getMessage()));
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onConnectionStatusChanged(OcConnectivityType type, String address, boolean isConnected) {
        // The address is logged only at debug level. The info line below omits it.
        MLog.d("Connection type: " + type + " Address: " + address + " isConnected: " + isConnected);
        MLog.i("Connection type: " + type + " isConnected: " + isConnected);
        // Every branch of the switch overwrites this value. Any connectivity type other than the
        // three listed maps to OTHERS.
        DeviceConnectionStatusListener.ConnectionType connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
        // Switching on a null type throws NullPointerException before any listener is called.
        switch (type) {
            case CT_ADAPTER_GATT_BTLE:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BLE;
                break;

            case CT_ADAPTER_RFCOMM_BTEDR:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BT;
                break;

            case CT_ADAPTER_IP:
                connectionType = DeviceConnectionStatusListener.ConnectionType.IP;
                break;

            default:
                connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
                break;
        }
        // Unlike the put and REST results, connection events reach listeners synchronously on the
        // thread that invokes this callback.
        if (!deviceConnectionStatusListeners.isEmpty()) {
            for (DeviceConnectionStatusListener deviceConnectionStatusListener : deviceConnectionStatusListeners) {
                deviceConnectionStatusListener.onDeviceConnectionStatusChanged(connectionType, address, isConnected);
            }
        }
    }

    /**
     * Uses the same type mapping as onConnectionStatusChanged, but reports adapter enable state
     * with no address.
     */
    @Override
    public void onAdapterStatusChanged(OcConnectivityType type, boolean isEnabled) {
        MLog.i("Connection type: " + type + " enabled: " + isEnabled);
        DeviceConnectionStatusListener.ConnectionType connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
        switch (type) {
            case CT_ADAPTER_GATT_BTLE:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BLE;
                break;

            case CT_ADAPTER_RFCOMM_BTEDR:
                connectionType = DeviceConnectionStatusListener.ConnectionType.BT;
                break;

            case CT_ADAPTER_IP:
                connectionType = DeviceConnectionStatusListener.ConnectionType.IP;
                break;

            default:
                connectionType = DeviceConnectionStatusListener.ConnectionType.OTHERS;
                break;
        }
        if (!deviceConnectionStatusListeners.isEmpty()) {
            for (DeviceConnectionStatusListener deviceConnectionStatusListener : deviceConnectionStatusListeners) {
                deviceConnectionStatusListener.onDeviceAdapterStatusChanged(connectionType, isEnabled);
            }
        }
    }

    /**
     * Retrieves the hotspot usage data configuration.
     *
     * @param deviceId the automotive device ID
     */
    public void getHotspotDataConfiguration(final String deviceId) {
        // The request runs through enqueRequest, so this method returns before the call is made.
        // Results arrive only through onHotspotUsageDataConfigurationReceived.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                // The last element is added with addPage. In the delete URL, usage becomes a path
                // segment and limit takes the addPage slot.
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot")
                        .addPage("usage")
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.GET, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int result, String response) {
                        try {
                            MLog.i("getHotspotDataConfiguration result: " + result);
                            // Gson returns null for a null or empty body, so listeners can receive
                            // a success response with a null configuration.
                            DataUsageConfiguration dataUsageConfiguration = gson.fromJson(response, DataUsageConfiguration.class);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onHotspotUsageDataConfigurationReceived(convertErrorResponse(result), dataUsageConfiguration);
                                }
                            }
                        } catch (Exception e) {
                            MLog.e(e);
                            if (!deviceManagingServiceListeners.isEmpty()) {
                                for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                    deviceManagingServiceListener.onHotspotUsageDataConfigurationReceived(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN), null);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int errorCode, String message) {
                        // Only the error code is logged. The message goes to listeners unchanged.
                        MLog.w("Failed result: " + errorCode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                deviceManagingServiceListener.onHotspotUsageDataConfigurationReceived(convertErrorResponse(errorCode, message), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Deletes the hotspot usage data limit.
     *
     * @param deviceId the automotive device ID
     */
    public void deleteHotspotUsageDataLimit(final String deviceId) {
        // The delete is queued through enqueRequest. The outcome is reported only through
        // onHotspotUsageLimitDeleted.
        enqueRequest(new Runnable() {
            @Override
            public void run() {
                final String url = new UrlBuilder("/car/v1")
                        .addPath("devices").addPath(deviceId)
                        .addPath("hotspot")
                        .addPath("usage")
                        .addPage("limit")
                        .toString();

                requestRestAPI(url, SCarRestTransaction.METHOD.DELETE, null, new RestResponseListener() {

                    @Override
                    public void onRestTransactionSucceed(int result, String response) {
                        MLog.i("deleteHotspotUsageDataLimit result: " + result);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                // On success, the response body is passed as the message of the
                                // converted response.
                                deviceManagingServiceListener.onHotspotUsageLimitDeleted(convertErrorResponse(result, response));
                            }
                        }
                    }

                    @Override
                    public void onRestTransactionFailed(int errorCode, String message) {
                        MLog.w("Failed result: " + errorCode);
                        if (!deviceManagingServiceListeners.isEmpty()) {
                            for (DeviceManagingServiceListener deviceManagingServiceListener : deviceManagingServiceListeners) {
                                // The failure code and message from the transaction are forwarded
                                // as they are.
                                deviceManagingServiceListener.onHotspotUsageLimitDeleted(convertErrorResponse(errorCode, message));
                            }
                        }
                    }
                });
            }
        });
    }
}
