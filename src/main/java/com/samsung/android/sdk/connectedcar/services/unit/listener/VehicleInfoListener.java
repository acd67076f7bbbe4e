package com.samsung.android.sdk.connectedcar.services.unit.listener;

import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.VehicleEngine;
import com.samsung.android.sdk.connectedcar.services.data.VehicleManufacturer;
import com.samsung.android.sdk.connectedcar.services.data.VehicleModel;
import com.samsung.android.sdk.connectedcar.services.data.VehicleYear;

import java.util.List;

/**
 *
 * Interface definition for a callback to be invoked when the call has been
 * called. If the call succeeds without any error, the first argument --error--
 * will be null. A returned object type will be response of each request.
 *
 *
 */

@Deprecated
public interface VehicleInfoListener {

	/**
	 * Called when engine type list of the specific manufacturer, model and year
	 * under the user account is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param engines
	 *            engine type list of the specific manufacturer, model and year
	 *            under the user account
	 */
	public void onEngineInfoReceived(ErrorResponse error,
			List<VehicleEngine> engines);

	/**
	 * Called when manufacturer list is received.
	 * 
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param manufacturers
	 *            vehicle's manufacturer list
	 */
	public void onManufacturerInfoReceived(ErrorResponse error,
			List<VehicleManufacturer> manufacturers);

	/**
	 * Called when model list of the specific manufacturer and year under the
	 * user account is received.
	 *
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param models
	 *            model list of the specific manufacturer and year under the
	 *            user account
	 */
	public void onModelInfoReceived(ErrorResponse error,
			List<VehicleModel> models);

	/**
	 * Called when year list of the specific manufacturer and model under the
	 * user account is received.
	 *
	 * @param error
	 *            error response code of this call. null will be returned when
	 *            the call succeeds without any error.
	 * @param years
	 *            year list of the specific manufacturer and model under the
	 *            user account
	 */
	public void onYearInfoReceived(ErrorResponse error,
			List<VehicleYear> years);
}
