package com.samsung.android.sdk.connectedcar.services.unit;

import com.samsung.android.sdk.connectedcar.cores.device.ConnectionManagingStatusListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.ResourceFoundListener;
import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicatorImpl;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.main.CarService;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceMediator;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;
import com.samsung.android.sdk.connectedcar.services.unit.listener.DeviceMonitorListener;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.iotivity.base.OcConnectivityType;
import org.iotivity.base.OcResource;
import org.iotivity.ca.CaInterface;

/**
 * The class contains some features that calls connect, disconnect and connection monitoring.<br>
 * You can check that phone is connected to device.<br>
 * The Connectedcar's dongle auto connect to phone if it disconnected.<br>
 * And, you can get connection and adapter status changes using event listener.<br>
 * User must call connect method to initial connection
 */

@SuppressWarnings("unused")
public class DeviceConnectionService extends CarService {
	private List<DeviceMonitorListener> deviceMonitorListeners;
	
	@Override
    protected void onInitialized() {
		// Register and unregister use this list, so they work only after onInitialized has run.
		deviceMonitorListeners = new ArrayList<DeviceMonitorListener>();

	}

	@Override
	protected void onStarted() {
	}

	@Override
    protected void onStopped() {
	}
	
	/**
	 * Register {@link DeviceMonitorListener} to receive changes of device connection and adapter status<br>
     * When a status has been changed, all {@link DeviceMonitorListener}s will be notified<br>
     * 
     * @param deviceMonitorListener to receive changes of device connection and adapter status
     */
	public void registerDeviceMonitorListener(DeviceMonitorListener deviceMonitorListener) {
		// A duplicate registration is ignored, so each listener is called once per event.
		if (!deviceMonitorListeners.contains(deviceMonitorListener)) {
			deviceMonitorListeners.add(deviceMonitorListener);
		}
	}
	
	/**
	 * Un-registers {@link DeviceMonitorListener} from a receiving changes of device's status
	 */
	public void unregisterDeviceMonitorListener(DeviceMonitorListener deviceMonitorListener) {
		// Removing a listener that was never registered does nothing.
		if (deviceMonitorListeners.contains(deviceMonitorListener)) {
			deviceMonitorListeners.remove(deviceMonitorListener);
		}
	}
	
	/**
	 * Connects phone to device<br>
     * 
     * @param listener a callback of a result of this connecting
     * @param targetDeviceMAC Target Device MAC address
     */
	public void connect(final CallResultListener<String> listener, final String targetDeviceMAC) {
		// A null MAC and an existing connection both return early without calling the listener.
		if (targetDeviceMAC == null) {
			MLog.e("target MAC is null");
			return;
		}
		
		if (isDeviceConnected) {
			MLog.e("need disconnect first");
			return;
		}
		
		try {
			// Auto connection is set before the search is queued; disconnect undoes it through the
			// stored MAC.
			CaInterface.setAutoConnectionDevice(targetDeviceMAC);
			this.targetDeviceMAC = targetDeviceMAC;
			enqueRequest(new Runnable() {
				public void run() {
					MLog.i("find resource");
					// The query path is the MAC followed by the resource path, for example
					// "AA:BB:CC:DD:EE:FF/oic/res", and the search covers BLE GATT only.
					clientRoles.findResource("", targetDeviceMAC+"/oic/res", EnumSet.of(OcConnectivityType.CT_ADAPTER_GATT_BTLE),
							new ResourceFoundListener() {
								@Override
								public void onOcResourceFound(OcResource ocResource) {
									// The result goes to the listener only while not yet
									// connected; later finds skip it.
									if (!isDeviceConnected) {
										if (ocResource == null) {
											listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN.getValue()), null);
										} else {
											listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.SUCCESS.getValue()),
													ocResource.getHost());

											// The MAC is stored again before
											// DONGLE_CONNECTED is broadcast.
											DeviceConnectionService.this.targetDeviceMAC = targetDeviceMAC;
											DeviceConnectionService.this.carServiceMediator.sendBroadCastResponse(
													CarServiceMediator.DONGLE_CONNECTED);
										}
									}
									// Every resource found is broadcast with its own
									// DataCommunicatorImpl, even when already connected.
									if (ocResource != null) {
										DeviceConnectionService.this.carServiceMediator.sendBroadCastResponse(
												CarServiceMediator.DONGLE_CONNECT_RESOURCE, ocResource.getUri(),
												new DataCommunicatorImpl(context, ocResource));
									}
								}
        						
								@Override
								public void onFailed(String message) {
									MLog.e("failed to find " + message);
									// The failure text is returned as the result value, next to an
									// UNKNOWN response.
									listener.onResponsed(convertErrorResponse(ErrorResponse.ResponseType.UNKNOWN.getValue()), "failed to find "+ message);
								}
							});
				}
			});
		} catch(Exception e) {
			MLog.e(e);
		}
	}

	private String targetDeviceMAC;

	/**
	 * Disconnects phone to device<br>
	 * After disconnecting device, this device cant scan & connect to phone without calling {@link #connect(CallResultListener, String)}
     */
	public void disconnect() {
		try {
			if (targetDeviceMAC != null) {
				// Cleared after unsetting, so a second disconnect does not unset it again.
				CaInterface.unsetAutoConnectionDevice(targetDeviceMAC);
				this.targetDeviceMAC = null;
			}
			// DONGLE_DISCONNECTED is broadcast only while connected; isDeviceConnected is not
			// cleared here.
			if (isDeviceConnected) {
				carServiceMediator.sendBroadCastResponse(CarServiceMediator.DONGLE_DISCONNECTED);
			}
		} catch (Exception e) {
			MLog.e(e);
		}
	}

	/**
	 * Indicates whether phone is connected to device
     */
	public boolean isConnected() {
		return isDeviceConnected;
	}

	public void startMonitoring(){
		// Without deviceInteractionMain, monitoring only logs, and listeners get no events.
		if(deviceInteractionMain == null) {
			MLog.e("deviceInteractionMain is null");

		} else {
			deviceInteractionMain.init(new ConnectionManagingStatusListener() {
				@Override
				public void onConnectionStatusChanged(OcConnectivityType connectivityType, String address, boolean isConnected) {
					MLog.d("Connection type: " + connectivityType + " Address: " + address + " isConnected: " + isConnected);
					MLog.i("Connection type: " + connectivityType + " isConnected: " + isConnected);
					// Adapter types other than BLE, BT EDR and IP are reported as OTHERS.
					final DeviceMonitorListener.ConnectionType connectionType =
							connectivityType == OcConnectivityType.CT_ADAPTER_GATT_BTLE? DeviceMonitorListener.ConnectionType.BLE:
									connectivityType == OcConnectivityType.CT_ADAPTER_RFCOMM_BTEDR?DeviceMonitorListener.ConnectionType.BT:
											connectivityType == OcConnectivityType.CT_ADAPTER_IP?DeviceMonitorListener.ConnectionType.IP:
													DeviceMonitorListener.ConnectionType.OTHERS;
					// Iterates a copy, so a listener can unregister during its callback.
					for(DeviceMonitorListener listener: getDeviceMonitorListenerList()) {
						listener.onDeviceConnectionStatusChanged(connectionType, address, isConnected);
					}
				}

				@Override
				public void onAdapterStatusChanged(OcConnectivityType connectivityType, boolean isEnabled) {
					MLog.i("Connection type: " + connectivityType + " enabled: " + isEnabled);
					final DeviceMonitorListener.ConnectionType connectionType =
							connectivityType == OcConnectivityType.CT_ADAPTER_GATT_BTLE? DeviceMonitorListener.ConnectionType.BLE:
								connectivityType == OcConnectivityType.CT_ADAPTER_RFCOMM_BTEDR?DeviceMonitorListener.ConnectionType.BT:
									connectivityType == OcConnectivityType.CT_ADAPTER_IP?DeviceMonitorListener.ConnectionType.IP:
											DeviceMonitorListener.ConnectionType.OTHERS;
					for(DeviceMonitorListener listener: getDeviceMonitorListenerList()) {
						listener.onDeviceAdapterStatusChanged(connectionType, isEnabled);
					}
				}
			});
		}
	}

	public void stopMonitoring(){
		if(deviceInteractionMain == null) {
			MLog.e("deviceInteractionMain is null");
		} else {
			try {
				// Errors while stopping are logged, not passed to the caller.
				deviceInteractionMain.stop();
			} catch (Exception e) {
				MLog.e(e);
			}
		}
	}

	// Copy so listeners can be iterated while the registered list changes
	private List<DeviceMonitorListener> getDeviceMonitorListenerList() {
		return new ArrayList<DeviceMonitorListener>(deviceMonitorListeners);
	}
}
