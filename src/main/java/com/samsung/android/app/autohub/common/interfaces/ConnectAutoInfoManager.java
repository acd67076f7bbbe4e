/*
 * Declares shared account and vehicle state: the current User, Vehicle, Device and Fota, with
 * getters and setters, plus flags marking that a user or vehicle deletion is in progress. Sign-in
 * to the account agent and to the platform are requests answered later through their listener
 * interfaces. Device-info requests and deletions report back through DeviceStateResponseListener
 * with an ErrorResponse.
 */
package com.samsung.android.app.autohub.common.interfaces;

import android.content.Context;
import android.support.annotation.Nullable;

import com.samsung.android.app.autohub.common.entity.Device;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fota;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

/**
 * ConnectAuto information interface
 */
public interface ConnectAutoInfoManager {

    public User getUser();

    /**
     * Returns a boolean, so the caller learns whether the user was accepted.
     */
    public boolean setUser(User neuser);

    /**
     * Both error checks take an ErrorResponse and return a boolean, so callers can branch on the
     * error kind without reading its fields.
     */
    public boolean isNotFoundError(ErrorResponse errorResponse);

    public boolean isCommonError(ErrorResponse error);
    /**
     * Returns the connected vehicle, or null.
     */
    @Nullable
    public Vehicle getCurrentVehicle();

    public void setCurrentVehicle(Vehicle vehicle);

    public Device getDevice();

    @Nullable
    public Fota getFota();

    public void setFota(Fota fota);

    /**
     * The second parameter is the SDK's Device class, fully qualified because the imported Device
     * is the app's entity class.
     */
    void setDeviceState(ErrorResponse error, com.samsung.android.sdk.connectedcar.services.data.Device device);

    void requestDeviceInfo(DeviceStateResponseListener responseListener);

    public boolean isOnDeleteUser();
    public void setOnDeleteUser(boolean isOnDeleteUser);
    public boolean isOnDeleteVehicle();
    public void setOnDeleteVehicle(boolean isDeleteVehicle);

    /**
     * Check the SamsungAccount has signed in or not.
     *
     * @param context         MainActivity context.
     * @param samsungListener listener for the sign-in result.
     */
    public void requestSigninToSamsungAccountAgent(Context context, SamsungAccountSigninListener samsungListener);

    public void requestSigninToConnectAutoPlatform(ConnectAutoPlatformSigninListener connectListener);

    void deleteDeviceInfo(DeviceStateResponseListener responseListener);

    void refreshUser();

    boolean isAutoInfoManagerAvailable();

}
