package com.samsung.android.sdk.connectedcar.services.unit.listener;

/**
 *
 * Interface definition for a callback to be invoked when data for connection
 * information has been changed.
 * 
 * The listener will be invoked every time when ConnectionStatus is changed.
 *
 */

@Deprecated
public interface DeviceConnectionStatusListener {

	/**
	 * Enum for available connection type. It is only used with
	 * {@link DeviceConnectionStatusListener} interface
	 */
	public enum ConnectionType {
		/**
		 * BLE connection type
		 */
		BLE,

		/**
		 * IP connection type
		 */
		IP,
		/**
		 * Bluetooth connection type
		 */
		BT,
		/**
		 * Other connection type
		 */
		OTHERS
	}

	/**
	 * Called when the connection status with server is changed.
	 *
	 * 
	 * @param type
	 *            server connection type.
	 * @param causeId
	 *            meaning for current status 
	 *            [Not Used Value] 
	 * @param isConnected
	 *            true if the connection with server is established.
	 *
	 */
	public void onDeviceConnectionStatusChanged(ConnectionType type,
			String causeId, boolean isConnected);

	/**
	 * Called when all connections with server are disconnected.
	 *
	 * 
	 * @param type
	 *            connection type of disconnected with server.
     * [Not Used Value] 
	 * 
	 * @param isConnected
	 *            true if the connection with server is established.
	 */
	public void onDeviceAdapterStatusChanged(ConnectionType type,
			boolean isConnected);
}
