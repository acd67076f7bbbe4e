package com.samsung.android.sdk.connectedcar.services.unit.listener;

import com.samsung.android.sdk.connectedcar.services.data.DeviceRegister;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called. If the call succeeds without any error, the first argument --error--
 * will be null. A returned object type will be response of each request.
 *
 */

@Deprecated
public interface RegistrationServiceListener {

	/**
	 * Called when user is signed up.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param device
	 *            registration data of the signed-up user
	 */
	public void onSignedUp(ErrorResponse error, DeviceRegister device);

	/**
	 * Called when device is registered.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param device
	 *            userId and deviceId of Device are returned
	 */
	public void onDeviceRegistered(ErrorResponse error, DeviceRegister device);

	/**
	 * Called when user is signed in.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param user
	 *            the signed-in user
	 */
	public void onSignedIn(ErrorResponse error, User user);

	/**
	 * Called when vin is registered.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param vehicle
	 *            userId , deviceId and vin are returned
	 */
	public void onVehicleRegistered(ErrorResponse error, Vehicle vehicle);

	/**
	 * Called when user's information of vehicle under the user account is
	 * received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param user
	 *            user's information of vehicle
	 */
	public void onUserReceived(ErrorResponse error, User user);

	/**
	 * Called when serial number is validated.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 */
	public void onSerialValidated(ErrorResponse error);
}
