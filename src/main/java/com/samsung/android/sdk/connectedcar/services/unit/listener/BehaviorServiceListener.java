package com.samsung.android.sdk.connectedcar.services.unit.listener;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Fuel;
import com.samsung.android.sdk.connectedcar.services.data.Location;
import com.samsung.android.sdk.connectedcar.services.data.Scores;
import com.samsung.android.sdk.connectedcar.services.data.Trip;

import java.util.List;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called.
 */

@Deprecated
public interface BehaviorServiceListener {

	/**
	 * Called when user's score list of vehicle under the user account is
	 * received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param scores
	 *            user's score list of vehicle
	 */
	public void onScoresReceived(ErrorResponse error, List<Scores> scores);

	/**
	 * Called when user's trip list of vehicle under the user account is
	 * received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param trips
	 *            user's trip list of vehicle
	 */
	public void onTripsReceived(ErrorResponse error, List<Trip> trips);

	/**
	 * Called when vehicle's fuel data is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param fuels
	 *            vehicle's fuel data
	 */
	public void onFuelsReceived(ErrorResponse error, List<Fuel> fuels);

	/**
	 * Called when vehicle's location data is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param location
	 *            vehicle's location data
	 */
	public void onLocationReceived(ErrorResponse error, Location location);
}
