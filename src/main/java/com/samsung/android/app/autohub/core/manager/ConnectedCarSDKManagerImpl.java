/*
 * Sets up the connected-car SDK once per instance and hands out its service objects. The
 * constructor calls initializeSdk. That method may set a flag on the application info for demo
 * mode, picks a server endpoint from marker files, initializes the SDK and registers a status
 * listener that only logs. The initialized flag is set only when all of that succeeds. Every
 * public method checks it first, so after a failed setup setAccessKeyData returns false and each
 * service getter returns null. Each getter fetches its service from the shared CarServiceManager
 * on its first call and caches it in a field.
 */
package com.samsung.android.app.autohub.core.manager;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ConnectedCarSDKManager;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.connectedcar.SamsungConnectedCar;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceException;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceManager;
import com.samsung.android.sdk.connectedcar.services.main.CarServiceStatusListener;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceControlService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceInfoService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class ConnectedCarSDKManagerImpl implements ConnectedCarSDKManager
{
	// Server endpoints selectable through marker files on external storage.
	private static final String serverUrlDev = "https://car-dev.vehicle-cloud.example";
	private static final String serverUrlQa = "https://car-qa.vehicle-cloud.example";
	private static final String serverUrlProd = "https://car.vehicle-cloud.example";
	private static final String serverUrlApiDev = "https://api-dev.vehicle-cloud.example";

    private SamsungConnectedCar samsungConnectedCar = null;
	private Context context = null;
	private static String LOG_TAG = "ConnectedCarSDKManagerImpl";

	/**
	 * Set only when initialization succeeds; the initialized checks keep every method from
	 * touching it while it is still null.
	 */
	private CarServiceManager carServiceManager = null;

	private RegistrationService registrationService = null;
	private BehaviorService behaviorService = null;
	private ObservationService observationService = null;
    private DeviceManagingService deviceManagingService = null;
    private DeviceControlService deviceControlService = null;
    private DeviceInfoService deviceInfoService = null;


	/**
	 * Becomes true only after both SDK initialization and listener registration succeed, and
	 * nothing in this class sets it back to false.
	 */
	private boolean initialized = false;

	public ConnectedCarSDKManagerImpl(Context context)
	{	
		initializeSdk(context);
	}
	
	@Override
	public void finalize() 
	{
	}
	
	
	private void initializeSdk(Context context)
	{
	  // demo mode sets flag 0x4000000 on the application info
	  if(isDemoModeEnabled()) {context.getApplicationInfo().flags |= 0x4000000;}
	  if(initialized)
	      return;
	  
	  // The context must be stored before the endpoint override runs, because the custom marker
	  // file is looked up under context.getFilesDir().
	  this.context = context;
	  // The endpoint override is applied before the SDK object is created and initialized.
	  applyServerEndpointOverride();

	  samsungConnectedCar = new SamsungConnectedCar();
		
	  try
	  {
	      samsungConnectedCar.initialize(this.context);
	
	      carServiceManager = CarServiceManager.getInstance();
		  // The listener field is already set at this point: instance field initializers run
		  // before the constructor body, even though that field is declared at the end of the
		  // class.
		  carServiceManager.registerStatusListener(carServiceStatusListener);
		  
		  initialized = true;
		}
	  catch (SsdkUnsupportedException e)
	  {
	      // When the device is unsupported the exception is only printed, so initialized stays
	      // false and carServiceManager stays null.
	      e.printStackTrace();
	  }
	}

	private boolean isDemoModeEnabled()
    {
		 // Only whether this file exists matters; its contents are never read.
		 File file = new File(Environment.getExternalStorageDirectory() + "/Autohub_demo");
	     boolean exists = (file.exists());
	     return exists;
    }
    /**
     * The first marker file found wins, in the order prod, qa, dev, api-dev, custom (whose first
     * line is the server URL). With no marker present, setCustomEndpoint is never called.
     */
    private void applyServerEndpointOverride()
    {
    	File carprod = new File(Environment.getExternalStorageDirectory() + "/Autohub_server_car");
		File carqa = new File(Environment.getExternalStorageDirectory() + "/Autohub_server_car-qa");
		File cardev = new File(Environment.getExternalStorageDirectory() + "/Autohub_server_car-dev");
		File apidev = new File(Environment.getExternalStorageDirectory() + "/Autohub_server_api-dev");
		// Unlike the other markers, the custom file is in the app's private files directory, not
		// on external storage.
		File custom = new File(context.getFilesDir(), "Autohub_server_custom");
		
		if (carprod.exists())
		{
			Log.e(LOG_TAG, "USE SERVER! : " + ConnectedCarSDKManagerImpl.serverUrlProd );
			CarServiceManager.setCustomEndpoint(ConnectedCarSDKManagerImpl.serverUrlProd);
		}
		else if (carqa.exists())
		{
			Log.e(LOG_TAG, "USE SERVER! : " + ConnectedCarSDKManagerImpl.serverUrlQa );
			CarServiceManager.setCustomEndpoint(ConnectedCarSDKManagerImpl.serverUrlQa);
		}
		else if (cardev.exists())
		{
			Log.e(LOG_TAG, "USE SERVER! : " + ConnectedCarSDKManagerImpl.serverUrlDev );
			CarServiceManager.setCustomEndpoint(ConnectedCarSDKManagerImpl.serverUrlDev);
		}
		else if (apidev.exists())
		{
			Log.e(LOG_TAG, "USE SERVER! : " + ConnectedCarSDKManagerImpl.serverUrlApiDev );
			CarServiceManager.setCustomEndpoint(ConnectedCarSDKManagerImpl.serverUrlApiDev);
		}
		else if (custom.exists())
		{
			try
			{
				BufferedReader reader = new BufferedReader(new FileReader(custom));
				// Only the first line is used. An empty file makes readLine return null, which
				// leaves the endpoint unset. Surrounding spaces are trimmed, so a line of "  host
				// " becomes "host".
				String serverUrlCustom = reader.readLine();
				reader.close();
				if (serverUrlCustom != null)
				{
					Log.e(LOG_TAG, "USE SERVER! : " + serverUrlCustom.trim() );
					CarServiceManager.setCustomEndpoint(serverUrlCustom.trim());
				}
			}
			catch (IOException e)
			{
				// A read failure is printed and no endpoint override is applied.
				e.printStackTrace();
			}
		}
    }

	@Override
	public boolean isInitializedSDK()
	{
	  return initialized;
	}

	@Override
	public boolean setAccessKeyData(String accessKeyId, String accessKeySecret, String accessKeyToken, String data)
	{
	  if(initialized == false)
	      return false;
	  
	  // The arguments are passed through unchecked, and true is returned whenever the SDK is
	  // initialized, whatever the SDK then does with the key.
	  carServiceManager.setAccessKey(accessKeyId, accessKeySecret,accessKeyToken, data);
	
	  return true;
	}

	@Override
	public BehaviorService getBehavioralService()
	{
	  if(initialized == false)
	      return null;
	  
	  // A null returned by the SDK is not cached, so the next call asks again. The other service
	  // getters follow the same lazy pattern.
	  if(null == behaviorService)
	  {
	      behaviorService = carServiceManager.getBehavioralService();
	  }
	  
	  return behaviorService;
	}

	@Override
	public ObservationService getObservationService()
	{
	  if(initialized == false)
	      return null;
	  
	  if(null == observationService)
	  {
	      observationService = carServiceManager.getObservationService();
	  }
	  
	  return observationService;
	}

	@Override
	public RegistrationService getRegistrationService()
	{
	  if(initialized == false)
	      return null;
	  
	  if(null == registrationService)
	  {
	      registrationService = carServiceManager.getRegistrationService();
	  }
	
	  return registrationService;
	}


	@Override
	public DeviceManagingService getDeviceManagingService()
	{
		if(initialized == false)
		  return null;

		  if(deviceManagingService == null)
		  {
			  deviceManagingService = carServiceManager.getDeviceManagingService();
		  }

		return deviceManagingService;
	}

	@Override
	public DeviceControlService getDeviceControlService()
	{
		if(initialized == false)
		  return null;

		  if(deviceControlService == null)
		  {
			  deviceControlService = carServiceManager.getDeviceControlService();
		  }

		return deviceControlService;
	}

	@Override
	public DeviceInfoService getDeviceInfoService()
	{
		if(initialized == false)
		  return null;

		  if(deviceInfoService == null)
		  {
			  deviceInfoService = carServiceManager.getDeviceInfoService();
		  }

		return deviceInfoService;
	}


	/*CarServiceStatusListener class*/
	public CarServiceStatusListener carServiceStatusListener = new CarServiceStatusListener() {
		@Override
		public void onStarted() {
			// The status callbacks only log; none of them changes initialized or the cached
			// services.
			Log.d(LOG_TAG, "ConnecteCar SDK onStarted");
		}
	
		@Override
		public void onStopped() {
			Log.d(LOG_TAG, "ConnecteCar SDK onStopped");
		}
	
		@Override
		public void onFailed(CarServiceException e) {
			Log.d(LOG_TAG, "ConnecteCar SDK onFailed");
			
			// The failure is logged and its stack trace printed; nothing here retries or clears
			// state.
			e.printStackTrace();
		}
	};	
}
