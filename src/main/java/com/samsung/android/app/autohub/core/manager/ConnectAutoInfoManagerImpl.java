/*
 * Holds the signed-in user, the chosen vehicle, its local Device state and firmware data, and
 * links them to the connected-car SDK. Platform sign-in hands the returned user to setUser, which
 * saves the user's vehicles to the vehicle info DB and picks the current vehicle using the device
 * id stored in the profile DB. refreshUser fetches the user again and raises a reset event when
 * the chosen vehicle changes or is lost. requestDeviceInfo stores a listener and asks the SDK for
 * the device. The reply comes through the device-managing listener registered in the constructor,
 * which updates Device and then calls that stored listener. Account sign-in callbacks pass the
 * token to the SDK manager before forwarding to the caller's listener.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import com.samsung.android.app.autohub.common.constant.ManagerEvent;
import com.samsung.android.app.autohub.common.entity.Device;
import com.samsung.android.app.autohub.common.interfaces.ApplicationEventManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoInfoManager;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoPlatformSigninListener;
import com.samsung.android.app.autohub.common.interfaces.ConnectedCarSDKManager;
import com.samsung.android.app.autohub.common.interfaces.DeviceStateResponseListener;
import com.samsung.android.app.autohub.common.interfaces.SamsungAccountSigninListener;
import com.samsung.android.app.autohub.common.utils.AndroidLog;
import com.samsung.android.sdk.connectedcar.services.data.CellularApnProfile;
import com.samsung.android.sdk.connectedcar.services.data.ClientInfo;
import com.samsung.android.sdk.connectedcar.services.data.DataPoints;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageResponse;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.GpsStatus;
import com.samsung.android.sdk.connectedcar.services.data.Hotspot;
import com.samsung.android.sdk.connectedcar.services.data.Network;
import com.samsung.android.sdk.connectedcar.services.data.Roaming;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;

import java.util.List;

public class ConnectAutoInfoManagerImpl implements ConnectAutoInfoManager, SamsungAccountSigninListener {

    private static String logTag = "ConnectAutoInfoManagerImpl";
    private ConnectedCarSDKManager connectedCarSDKManager;
    /**
     * Null until setCurrentVehicle or setUser picks a vehicle, or until getCurrentVehicle fills it
     * from the user's first vehicle.
     */
    private Vehicle currentVehicle;
    /**
     * Local device state: setDeviceState writes it, and setUser(null) reinitializes it.
     */
    private Device device = new Device(new AndroidLog());
    private User user = null;
    /**
     * Only the listener from the most recent requestDeviceInfo call is kept. onDeviceReceived
     * calls it directly, so one must be set before any device reply arrives.
     */
    private DeviceStateResponseListener deviceStateListener;
    private ApplicationEventManager applicationEventManager = null;
    /**
     * Set by requestSigninToSamsungAccountAgent. The two account sign-in callbacks forward to it
     * only when it is non-null.
     */
    private SamsungAccountSigninListener samsungAccountSigninListener = null;
    private Fota fota;
    private ConnectAutoDBManager connectAutoDBManager;
    /**
     * Both deletion flags are only stored and returned here. This one belongs to each instance.
     */
    private boolean onDeleteVehicle = false;
    /**
     * Static, so setOnDeleteUser on any instance changes the value every instance reports.
     */
    private static boolean onDeleteUser = false;

    /**
     * The device listener is registered here, once. If the SDK manager or its device-managing
     * service is null at this point, nothing is registered and replies to requestDeviceInfo are
     * not handled by this object.
     */
    public ConnectAutoInfoManagerImpl(ConnectedCarSDKManager connectedCarSDKManager, ApplicationEventManager applicationEventManager, ConnectAutoDBManager connectAutoDBManager) {
        this.connectedCarSDKManager = connectedCarSDKManager;
        this.applicationEventManager = applicationEventManager;
        this.connectAutoDBManager = connectAutoDBManager;
        registerDeviceListener();
    }

    @Override
    public boolean isAutoInfoManagerAvailable() {
        // Calling getCurrentVehicle can set currentVehicle as a side effect. With a null user, the
        // result is false whatever vehicle is stored.
        return getUser() != null && getCurrentVehicle() != null;
    }

    /**
     * @param vehicle Current vehicle instance
     */
    @Override
    public void setCurrentVehicle(Vehicle vehicle) {
        // Null is accepted and clears the selection. It is only logged at error level.
        if(vehicle == null){
            Log.e(logTag,"setCurrentVehicle(null)");
        }else{
            Log.d(logTag,"setCurrentVehicle() " + vehicle.getDeviceId());
        }
        this.currentVehicle = vehicle;
    }

    /**
     * @return the current vehicle
     */
    @Override
    @Nullable
    public Vehicle getCurrentVehicle() {

        // Lazy fallback: when nothing is selected and the user has at least one vehicle, the first
        // one is cached as current. The profile DB is not consulted here, unlike in selectVehicle.
        // Example: vehicles [A, B] with no selection gives A.
        if (currentVehicle == null) {
            Log.d(logTag, "getCurrentVehicle(null)");
            if (user != null && user.getVehicles() != null && user.getVehicles().size() > 0) {
                Log.d(logTag, "getVehicles().get(0) ? " + user.getVehicles().get(0));
                currentVehicle = user.getVehicles().get(0);
            }
        }

        return currentVehicle;
    }

    @Override
    public Fota getFota(){
        return fota;
    }

    @Override
    public void setFota(Fota fota){
        this.fota = fota;
    }
    /**
     * @return current Device instance
     */
    @Override
    public Device getDevice() {

        return device;
    }

    /**
     * @return user
     */
    @Override
    public User getUser() {

        return user;
    }

    /**
     * The list must be non-empty and the user non-null. The first vehicle is the default whenever
     * there is no profile DB, no stored device id for the user's email, or no vehicle whose id
     * matches. A vehicle without a device id never matches the stored id.
     */
    Vehicle selectVehicle(List<Vehicle> vehicleList) {
        // Example: list [A with id "x", B with id "y"]. A stored id "y" selects B. A stored id
        // "z", an empty id or a null id leaves A.
        Vehicle selectedVehicle = vehicleList.get(0);
        if (connectAutoDBManager.getProfileDB() != null) {
            // The stored id is looked up by the user's email, which is why setUser assigns
            // this.user before calling this method.
            String currentDeviceId = connectAutoDBManager.getProfileDB().getCurrentDeviceIdFromDB(user.getEmailAddress());
            if (currentDeviceId != null && !currentDeviceId.isEmpty()) {
                for (Vehicle vehicle : vehicleList){
                    // Calling equals on the stored id means a vehicle with a null device id is
                    // skipped without an exception.
                    if(currentDeviceId.equals(vehicle.getDeviceId())){
                        selectedVehicle = vehicle;
                        break;
                    }
                }
            }
        }
        return selectedVehicle;
    }

    boolean isValidVehicle(Vehicle vehicle){
        // Rejects a null vehicle, a null device id and an empty device id.
        return vehicle != null && vehicle.getDeviceId() != null && !vehicle.getDeviceId().isEmpty();
    }

    /**
     * @param user Current user instance
     * @return the current user has a valid vehicle or not.
     */
    @Override
    public boolean setUser(User user) {
        boolean result = false;
        // Assigned first, even when the method later returns false, because selectVehicle reads
        // this.user.
        this.user = user;
        if(user == null){
            Log.e(logTag,"setUser(null)");
            // Clearing the user also clears the vehicle and resets device state. The fota field is
            // not touched.
            setCurrentVehicle(null);
            device.initialize();
        }else{
            Log.d(logTag,"setUser() " + user.getId());
            Log.d(logTag, "setUser(), vehicleCount : " + (user.getVehicles() == null ? 0 : user.getVehicles().size()));

            // The vehicle list is saved before any selection, as it is, possibly null or empty.
            // Saving is skipped only when there is no vehicle info DB.
            if(connectAutoDBManager.getVehicleInfoDB() != null){
                connectAutoDBManager.getVehicleInfoDB().insertVehicleInfo(user.getVehicles());
            }

            // True only when a non-empty list yields a vehicle with a non-empty device id.
            // Otherwise currentVehicle keeps whatever it held before and false is returned.
            if(user.getVehicles() != null && user.getVehicles().size()>0){
                Vehicle vehicle = selectVehicle(user.getVehicles());
                if(isValidVehicle(vehicle)){
                    setCurrentVehicle(vehicle);
                    result = true;
                }
            }
        }

        return result;
    }

    @Override
    public void deleteDeviceInfo(final DeviceStateResponseListener listener) {

        // Casts the response to Void and reports only the ErrorResponse to the caller.
        final CallResultListener deleteDeviceListener = new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                onDeleteDeviceResponse(errorResponse,(Void)response);
            }
            public void onDeleteDeviceResponse(ErrorResponse errorResponse, Void response) {
                listener.onCompleted(errorResponse);
            }
        };
        // Reads the field directly, so the lazy fallback in getCurrentVehicle does not apply. With
        // no vehicle or no device id, nothing is sent and the listener is never called.
        if (currentVehicle != null && currentVehicle.getDeviceId() != null) {
            connectedCarSDKManager.getDeviceManagingService().deleteDevice(deleteDeviceListener, currentVehicle.getDeviceId());
        }
    }

    /**
     * @param listener with device data
     */
    @Override
    public void requestDeviceInfo(DeviceStateResponseListener listener) {

        // The reply comes later through onDeviceReceived in the listener registered by the
        // constructor, which then calls this stored listener.
        this.deviceStateListener = listener;
        // Stays null when no vehicle can be found and is passed to getDevice as null.
        String deviceId = null;
        if(getCurrentVehicle() != null){
            deviceId = getCurrentVehicle().getDeviceId();
        }

        // Returns at once; the reply arrives later through the registered device listener.
        connectedCarSDKManager.getDeviceManagingService().getDevice(deviceId);
    }

    /**
     * Updates the local device state from the received device data.
     * @param errorResponse : error response data
     */
    @Override
    public void setDeviceState(ErrorResponse errorResponse, com.samsung.android.sdk.connectedcar.services.data.Device deviceData) {

        // A failure or missing data sets only the "ERROR" state. Old state, sub-states, BLE
        // address and SSID keep their previous values. errorResponse must be non-null.
        if (!errorResponse.isSuccess() || deviceData == null) {
            getDevice().setDeviceState("ERROR");
            return;
        }

        if(deviceData != null){
            // A null state or old state from the server leaves the previous local value in place.
            if (deviceData.getDeviceState() != null) {
                getDevice().setDeviceState(deviceData.getDeviceState());
            }

            if(deviceData.getDeviceOldState() != null){
                getDevice().setDeviceOldState(deviceData.getDeviceOldState());
            }

            // Sub-states are written before BLE and SSID, so they are updated even when status is
            // missing.
            updateDeviceSubStates(deviceData);

            // A missing status clears BLE address and SSID to null, unlike the state fields, which
            // keep their old values.
            if (deviceData.getStatus() != null) {
                getDevice().setDeviceBleAddress(deviceData.getStatus().getBleAddress());
                getDevice().setDeviceBtSsid(deviceData.getStatus().getBtSsid());
            } else {
                getDevice().setDeviceBleAddress(null);
                getDevice().setDeviceBtSsid(null);
            }
        }
    }

    /**
     * Each of the six checks calls setDeviceSubState exactly once, so every update sends six
     * values in this order: acc sensor, OBD, firmware, attestation, connection, cool-down. Any
     * other value, including null, gives the resolved or normal counterpart. Example: firmware
     * state "DONE" gives "FIRMWARE_UPDATE_FINISHED".
     */
    private void updateDeviceSubStates(com.samsung.android.sdk.connectedcar.services.data.Device deviceData) {
        if ("ACC_SENSOR_ERROR".equals(deviceData.getAccSensorState())) {
            getDevice().setDeviceSubState("ACC_SENSOR_ERROR");
        } else {
            getDevice().setDeviceSubState("ACC_SENSOR_ERROR_RESOLVED");
        }

        if ("OBD_INTERFACE_ERROR".equals(deviceData.getObdInterfaceState())) {
            getDevice().setDeviceSubState("OBD_INTERFACE_ERROR");
        } else {
            getDevice().setDeviceSubState("OBD_INTERFACE_ERROR_RESOLVED");
        }

        if ("IN_PROGRESS".equals(deviceData.getFirmwareUpdateState())) {
            getDevice().setDeviceSubState("FIRMWARE_UPDATE_IN_PROGRESS");
        } else {
            getDevice().setDeviceSubState("FIRMWARE_UPDATE_FINISHED");
        }

        if("ATTESTATION_FAILED".equals(deviceData.getAttestationState())){
            getDevice().setDeviceSubState("ATTESTATION_FAILED");
        } else{
            getDevice().setDeviceSubState("ATTESTATION_NONE");
        }

        if("DEVICE_DETACHED".equals(deviceData.getConnectionState())){
            getDevice().setDeviceSubState("DEVICE_DETACHED");
        } else{
            getDevice().setDeviceSubState("DEVICE_ATTACHED");
        }

        if ("IN_PROGRESS".equals(deviceData.getCoolDownState())) {
            getDevice().setDeviceSubState("COOL_DOWN_IN_PROGRESS");
        } else {
            getDevice().setDeviceSubState("COOL_DOWN_UPDATE_FINISHED");
        }
    }

    /**
     * Of all the callbacks below, only onDeviceReceived has a body; the others ignore their data.
     */
    private void registerDeviceListener() {

        if (connectedCarSDKManager != null && connectedCarSDKManager.getDeviceManagingService() != null) {
            connectedCarSDKManager.getDeviceManagingService().registerDeviceManagingListener(new DeviceManagingServiceListener() {
                @Override
                public void onHotSpotDataReceived(ErrorResponse errorResponse, Hotspot hotspot) {

                }

                @Override
                public void onHotspotUsageDataConfigurationReceived(ErrorResponse errorResponse, DataUsageConfiguration dataUsageConfiguration) {

                }

                @Override
                public void onHotspotUsageLimitDeleted(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageWarningDeleted(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageLimitUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageWarningUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotStatusReceived(ErrorResponse errorResponse, boolean b) {

                }

                @Override
                public void onHotspotSecurityTypeReceived(ErrorResponse errorResponse, String s) {

                }

                @Override
                public void onHotspotSsidReceived(ErrorResponse errorResponse, String s) {

                }

                @Override
                public void onClientInfoReceived(ErrorResponse errorResponse, List<ClientInfo> list) {

                }

                @Override
                public void onDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {

                }

                @Override
                public void onHotspotDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotSsidDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotPasswordUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotSecurityTypeUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotStatusUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotSettingUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onHotspotUsageCycleUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onLatestDataUsageReceived(ErrorResponse errorResponse, DataUsageResponse dataUsageResponse) {

                }

                // Firmware data received here is dropped. The fota field changes only through
                // setFota.
                @Override
                public void onDeviceFotaReceived(ErrorResponse errorResponse, Fota fota) {

                }

                @Override
                public void onFotaPolicyTimeUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onGpsStatusReceived(ErrorResponse errorResponse, GpsStatus gpsStatus) {

                }

                @Override
                public void onGpsStatusUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onNetworkInfoReceived(ErrorResponse errorResponse, Network network) {

                }

                @Override
                public void onNetworkDataPointsReceived(ErrorResponse errorResponse, DataPoints dataPoints) {

                }

                @Override
                public void onNetworkDataLimitUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onNetworkDataUsageCycleUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onNetworkSettingsUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onNetworkStatusUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onRoamingDataReceived(ErrorResponse errorResponse, Roaming roaming) {

                }

                @Override
                public void onRoamingDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onDeviceReceived(ErrorResponse errorResponse, com.samsung.android.sdk.connectedcar.services.data.Device responseDevice) {

                    // A maintenance code first notifies the app event listeners. The state update
                    // and listener completion below still run.
                    if (ErrorResponse.ResponseType.IN_MAINTENANCE.equals(errorResponse.getCode())) {
                        // maintenance mode event
                        applicationEventManager.notifyListeners(ManagerEvent.ON_SERVER_MAINTENANCE);
                    }
                    // Updates Device before the stored listener is told, so the listener sees the
                    // new state.
                    setDeviceState(errorResponse, responseDevice);
                    // name() implies getCode returns an enum, so the code must be non-null.
                    Log.d(logTag, "onDeviceReceived :" + errorResponse.getCode().name());
                    // Goes to whichever listener the most recent requestDeviceInfo call stored.
                    deviceStateListener.onCompleted(errorResponse);
                }

                @Override
                public void onDeviceDeleted(ErrorResponse errorResponse) {

                }

                @Override
                public void onCelluarApnProfilesReceived(ErrorResponse errorResponse, List<CellularApnProfile> list) {

                }

                @Override
                public void onCelluarApnProfileDetailReceived(ErrorResponse errorResponse, CellularApnProfile cellularApnProfile) {

                }

                @Override
                public void onCelluarApnDefaultProfileReceived(ErrorResponse errorResponse, String s) {

                }

                @Override
                public void onCelluarApnUnexpectedResponseReceived(ErrorResponse errorResponse) {

                }

                @Override
                public void onCellularDataUpdated(ErrorResponse errorResponse) {

                }

                @Override
                public void onNetworkUnlockUpdated(ErrorResponse errorResponse, Integer integer) {

                }
            });
        }
    }

    @Override
    public void onSuccess_SamsungAccountSignedIn(String tokenType,
                                                 String accessToken,
                                                 String issuer,
                                                 String keyID){

        Log.d(logTag, "onSuccess_SamsungAccountSignedIn");
        // The SDK manager gets the access key before the forwarded listener is called, so that
        // listener can already make authenticated calls.
        connectedCarSDKManager.setAccessKeyData(tokenType, accessToken, issuer, keyID);
        if(samsungAccountSigninListener != null){
            samsungAccountSigninListener.onSuccess_SamsungAccountSignedIn(tokenType,
                    accessToken,
                    issuer,
                    keyID);
        }
    }

    @Override
    public void onFail_SamsungAccountSignIn(SAMSUNGACCOUNT_ERROR_CODE errorCode){

        // Appends the error code with no separator; errorCode must be non-null.
        Log.d(logTag, "onFail_SamsungAccountSignIn" + errorCode.toString());
        if(samsungAccountSigninListener != null){
            samsungAccountSigninListener.onFail_SamsungAccountSignIn(errorCode);
        }
    }
    /**
     * Request Sign-in to connect auto platform server
     * @param listener for the result of sign-in
     */
    @Override
    public void requestSigninToConnectAutoPlatform(final ConnectAutoPlatformSigninListener listener) {

        Log.d(logTag, "requestSigninToServer()");
        // A missing registration service is reported synchronously as UNKNOWN, before this method
        // returns.
        RegistrationService mRegistrationService = connectedCarSDKManager.getRegistrationService();
        if (mRegistrationService == null) {
            Log.d(logTag, "registrationService is null");
            ErrorResponse errorResponse = new ErrorResponse();
            errorResponse.setCode(ErrorResponse.ResponseType.UNKNOWN.getValue());
            errorResponse.setMessage(ErrorResponse.ResponseType.UNKNOWN.toString());
            listener.onFailedToSigninConnectAutoPlatform(errorResponse);
            return;
        }

        mRegistrationService.signIn(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                onSignInResponse(errorResponse, (User) response);
            }

            void onSignInResponse(ErrorResponse errorResponse, User response) {

                // Checked in order: a non-success code is passed through; a null user becomes
                // USER_NOT_FOUND; a user with no valid vehicle also becomes USER_NOT_FOUND;
                // otherwise success. In the third case setUser has already stored the user.
                if (!ErrorResponse.ResponseType.SUCCESS.equals(errorResponse.getCode())) {
                    Log.d(logTag, "onFailed :" + errorResponse.getMessage());
                    listener.onFailedToSigninConnectAutoPlatform(errorResponse);
                } else if (response == null) {
                    Log.e(logTag, "User is empty");
                    // Reuses the server's ErrorResponse object, overwriting its code and message.
                    errorResponse.setCode(ErrorResponse.ResponseType.USER_NOT_FOUND.getValue());
                    errorResponse.setMessage(ErrorResponse.ResponseType.USER_NOT_FOUND.toString());
                    listener.onFailedToSigninConnectAutoPlatform(errorResponse);
                } else if (!setUser(response)) {
                    errorResponse.setCode(ErrorResponse.ResponseType.USER_NOT_FOUND.getValue());
                    errorResponse.setMessage(ErrorResponse.ResponseType.USER_NOT_FOUND.toString());
                    listener.onFailedToSigninConnectAutoPlatform(errorResponse);
                } else {
                    Log.d(logTag, "onSignInSucceed");
                    listener.onSignedInConnectAutoPlatform();
                }
            }
        });
    }

    /**
     * Request Sign-in  Samsung Account Agent
     * @param listener for the result of sign-in
     */
    @Override
    public void requestSigninToSamsungAccountAgent(Context context, SamsungAccountSigninListener listener) {

        Log.d(logTag, "requestSigninToSamsungAccountAgent");

        // The listener is replaced on each call and stored before the activity starts.
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an Activity.
        this.samsungAccountSigninListener = listener;
        Intent intent = new Intent();
        intent.setAction("com.samsung.android.app.autohub.INVISIBLESIGNIN");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Reset the user info for keeping the consistency of status
     */
    @Override
    public void refreshUser() {
        Log.d(logTag, "refreshUser()");
        connectedCarSDKManager.getRegistrationService().getUser(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object response) {
                onRefreshUserResponse(errorResponse, (User) response);
            }

            void onRefreshUserResponse(ErrorResponse errorResponse, User fetchedUser) {

                Log.d(logTag, "getUser(), onResponsed, ");
                // An error or a null user is ignored, and the stored user stays unchanged.
                if (errorResponse.isSuccess() && fetchedUser != null) {
                    // Runs only when a vehicle is already selected (possibly through the lazy
                    // fallback). Otherwise the fetched user is discarded and not stored.
                    Vehicle oldVehicle = getCurrentVehicle();
                    if (oldVehicle != null) {
                        if (setUser(fetchedUser)) {
                            Log.d(logTag, "refreshUser(), success to setUser()");
                            Vehicle currentVehicle = getCurrentVehicle();
                            // setUser returned true, so currentVehicle is non-null here. Example:
                            // old id "x" and new selection "y" raise ON_RESET_DATA with false; the
                            // same id raises nothing.
                            if (!oldVehicle.getDeviceId().equals(currentVehicle.getDeviceId())) {
                                // vehicle update event
                                applicationEventManager.notifyListeners(ManagerEvent.ON_RESET_DATA, false);
                            }
                        } else {
                            // setUser has already replaced the user while the old vehicle stays
                            // selected, so listeners are told to reset.
                            Log.d(logTag, "refreshUser(), fail to setUser()");
                            applicationEventManager.notifyListeners(ManagerEvent.ON_RESET_DATA, false);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setOnDeleteUser(boolean isOnDeleteUser){
        ConnectAutoInfoManagerImpl.onDeleteUser = isOnDeleteUser;
    }

    @Override
    public boolean isOnDeleteUser(){
        return onDeleteUser;
    }

    @Override
    public boolean isOnDeleteVehicle(){
        return onDeleteVehicle;
    }

    @Override
    public void setOnDeleteVehicle(boolean isOnDeleteVehicle){
        onDeleteVehicle = isOnDeleteVehicle;
    }

    @Override
    public boolean isCommonError (ErrorResponse response){
        // Null gives false. DEVICE_NOT_FOUND counts as both a common error and a not-found error.
        return (response != null && (ErrorResponse.ResponseType.NETWORKERROR.equals(response.getCode()) ||
                        ErrorResponse.ResponseType.IN_MAINTENANCE.equals(response.getCode()) ||
                        ErrorResponse.ResponseType.DEVICE_NOT_FOUND.equals(response.getCode())
                ));
    }

    @Override
    public boolean isNotFoundError(ErrorResponse response){
        // Null gives false. Four codes count as not-found, one of them shared with isCommonError.
        return (response != null && (ErrorResponse.ResponseType.USER_NOT_FOUND.equals(response.getCode())||
        ErrorResponse.ResponseType.RESOURCE_NOT_FOUND.equals(response.getCode())||
        ErrorResponse.ResponseType.DEVICE_NOT_FOUND.equals(response.getCode())||
                ErrorResponse.ResponseType.NOTFOUND.equals(response.getCode())
        ));
    }
}
