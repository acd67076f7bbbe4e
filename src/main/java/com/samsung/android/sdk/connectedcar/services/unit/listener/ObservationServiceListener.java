package com.samsung.android.sdk.connectedcar.services.unit.listener;

import com.samsung.android.sdk.connectedcar.services.data.DeviceAlert;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fault;
import com.samsung.android.sdk.connectedcar.services.data.UserAlert;

import java.util.List;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called.
 */
@Deprecated
public interface ObservationServiceListener {
	/**
	 * Called when vehicle's user alert setting data is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param alert
	 *            Received user alert setting data
	 */
	public void onUnreadAlertUpdated(ErrorResponse error, UserAlert alert);

	/**
	 * Called when a vehicle's user alert all delete was performed.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 */
	public void onUserAlertDeleted(ErrorResponse error);

	/**
	 * Called when vehicle's fault alert data is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param faultList
	 *            Received fault alert list
	 */
	public void onFaultsReceived(ErrorResponse error, List<Fault> faultList);
	
	/**
	 * Called when vehicle's User alert data is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param userAlertList
 	 *            Received User alert list
	 * 
	 */
	public void onUserAlertsReceived(ErrorResponse error,
			List<UserAlert> userAlertList);
	
	/**
	 * Called when vehicle's Device alert data is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param deviceAlertList
 	 *            Received Device alert list
	 * 
	 */
	public void onDeviceAlertsReceived(ErrorResponse error,
			List<DeviceAlert> deviceAlertList);
}
