/*
 * Combines four connected-car SDK listener interfaces into one type, so a single object can take
 * device-connection, device-managing, registration and resource-connection callbacks.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceConnectionStatusListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceManagingServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.RegistrationServiceListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.ResourceConnectionListener;

public interface BaseSdkServiceListener
		extends DeviceConnectionStatusListener,
		DeviceManagingServiceListener, RegistrationServiceListener,
		ResourceConnectionListener {
	
	/**
	 * Takes no arguments, so the implementation must already hold whatever services it attaches
	 * to.
	 */
	public void registerServiceListener();
	public void unregisterServiceListener();
}
