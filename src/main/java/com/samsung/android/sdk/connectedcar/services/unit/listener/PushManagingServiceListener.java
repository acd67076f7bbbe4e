package com.samsung.android.sdk.connectedcar.services.unit.listener;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.push.Alert;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called.
 */
public interface PushManagingServiceListener {

	/**
	 * @brief Called when system succeeded the registration to backend server
	 *
	 * @param userRegistrationId
	 *            registration ID of the user
	 *
	 **/
	public void onUserRegistrationStatusChanged(String userRegistrationId);

	/**
	 * @brief Called when system failed the registration to backend server
	 *
	 * @param error
	 *            error response code of this call.
	 **/
	public void onUserRegistrationFailed(ErrorResponse error);

	/**
	 * @brief Called when push notification has been received.
	 * @param alert
	 *            received push alert
	 */
	public void onMessageReceived(Alert alert);
}
