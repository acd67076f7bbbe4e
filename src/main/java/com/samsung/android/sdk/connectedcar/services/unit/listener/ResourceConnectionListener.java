package com.samsung.android.sdk.connectedcar.services.unit.listener;

/**
 *
 * Interface definition for a callback to be invoked when resource connection
 * has been changed.
 *
 */

@Deprecated
public interface ResourceConnectionListener {

	/**
	 * Called when connection with the resource is established
	 * 
	 * 
	 * @param uri
	 *            URI of the connected resource
	 */
	public void onConnectionEstablished(String uri);

	/**
	 * Unable to establish connection with resource
	 * 
	 * 
	 * @param resourceId
	 *            ID of the resource that could not be connected
	 */
	public void onFailed(String resourceId);
}
