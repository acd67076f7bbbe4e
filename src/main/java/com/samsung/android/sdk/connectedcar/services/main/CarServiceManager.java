package com.samsung.android.sdk.connectedcar.services.main;

import android.content.Context;

import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceConnectionService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceControlService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceInfoService;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.ObservationService;
import com.samsung.android.sdk.connectedcar.services.unit.PushManagingService;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * The class that manages connectedcar Services.<br>
 * 1) Create & Destroy CarServices<br>
 * 2) Get CarServices<br><br>
 * User must create instance of this class first than call get methods<br>
 * <p>{@code
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    carServiceManager = CarServiceManager.createInstance(this);
    carServiceManager.registerStatusListener(this);
}

@Override
public void onDestroy() {
    super.onDestroy();
    CarServiceManager.getInstance().destoryInstance();
    finish();
}
     * }</p>
 */

@SuppressWarnings("WeakerAccess")
public class CarServiceManager {

	private final String TAG = getClass().getSimpleName();

	private static final String SERVICE_PACKAGE = "com.samsung.android.sdk.connectedcar.services.unit.";
	/**
	 * Read only when initialize builds the controller, so setCustomEndpoint affects only instances
	 * created after the call.
	 */
	private static String customEndPoint = "https://api.vehicle-cloud.example";
    private static CarServiceManager carServiceManager = null;
	private final String PLUGIN_PACKAGE = "com.samsung.android.sdk.connectedcar.plugin.";
	/**
	 * Loaded by name so the plug-in classes are optional at run time; if absent, Class.forName
	 * throws and the catch blocks log it.
	 */
	private final String PLUGIN_MANAGER = "com.samsung.android.sdk.connectedcar.plugin.PlugInManager";
	private CarServiceController carServiceController;
	private Context context = null;
	private boolean isInitialize;
	private CarServiceStatusListener carServiceListener;

	private CarServiceManager(final Context context) {
		this.context = context;
		this.isInitialize = false;
	}

	/**
     * Creates the instance of CarServices if not created.<br>
     * And registers {@link CarServiceStatusListener} to know result.
     *
     * @param context the context
     * @return the car service manager
     */
    public static synchronized CarServiceManager createInstance(Context context) {
        // An existing instance is returned as is, and the new context is ignored.
        if (carServiceManager != null) {
			return carServiceManager;
        }
        if (carServiceManager == null) {
            synchronized (CarServiceManager.class) {
				// Runs under the class lock, so getInstance and destoryInstance wait until
				// initialization has finished.
				carServiceManager = new CarServiceManager(context);
				carServiceManager.initialize();

			}
		}
		return carServiceManager;
	}

	/**
	 * Gets the instance of CarServices.
	 * You can't call this, until createInstance(Context) finished.
	 *
	 * @return CarServiceManager CarServiceManager instance
	 * @throws NullPointerException if the instance has not been created
	 */
	public static CarServiceManager getInstance() throws NullPointerException {
		synchronized (CarServiceManager.class) {
			// Throws rather than creating an instance, because creation needs a Context.
			if (carServiceManager == null) {
				throw new NullPointerException("Service Manager is not created");
			} else {
				return carServiceManager;
			}
		}
	}

	/**
	 * Registers {@link CarServiceStatusListener} to know result.<br>
	 *
	 * @param listener the listener
	 */
	public void registerStatusListener(CarServiceStatusListener listener) {
		// Only one listener is held; a new one replaces the old, and null clears it. The current
		// state is replayed at once, so a late listener still gets onStarted.
		this.carServiceListener = listener;
		if (carServiceListener != null) {
			if (isInitialize) {
                carServiceListener.onStarted();
            } else {
                carServiceListener.onStopped();
            }
		}
	}

	/**
	 * Destroys the instance of CarServices.
	 */
	public void destoryInstance() {
		synchronized (CarServiceManager.class) {
			if (carServiceManager == this) {
				if (carServiceController != null) {
					// Services stop before the plug-in manager is torn down, the reverse of the
					// order in initialize.
					carServiceController.stopCarServices();
					carServiceController = null;
				}

				try {
					Class cls = Class.forName(PLUGIN_MANAGER);
					Method method = cls.getDeclaredMethod("destroyPlugInManager");
					method.invoke(null);
				} catch (Exception e) {
					// A missing plug-in manager or a failed call is only logged; the rest of the
					// teardown still runs.
					MLog.e(TAG, e);
				}

				if (carServiceListener != null) {
					// The listener gets onStopped and is then dropped, so the next instance needs
					// registerStatusListener again.
					carServiceListener.onStopped();
					carServiceListener = null;
				}
				// Clearing the static lets the next createInstance build a new manager with the
				// current customEndPoint.
				carServiceManager = null;
				isInitialize = false;
			}
		}
	}

	/**
	 * Sets Samsung Account's authentication key.
	 *
	 * @param accessToken sa access token
	 * @param sub sa sub
	 * @param authorization sa authorization
	 * @param apiServerUrl sa api server url
	 */
	public void setAccessKey(String accessToken, String sub, String authorization, String apiServerUrl) {
		// Without a controller the key is silently dropped.
		if (carServiceController != null) {
			carServiceController.setCredentialKey(accessToken, sub,
					authorization, apiServerUrl);
		}
    }

	/**
	 * Sets REST base url.
	 *
	 * @param customEndPoint REST endpoint url
	 */
	public static void setCustomEndpoint(String customEndPoint) {
		CarServiceManager.customEndPoint = customEndPoint;
	}

	private RegistrationService registrationService = null;

    /**
     * Gets the registration service.<br>
     *
     * @return RegistrationService registration service
     */
    public RegistrationService getRegistrationService() {
        // Cached after the first success. A failed lookup throws instead of returning null, so
        // nothing is cached and the next call tries again.
        if (registrationService == null) {
            registrationService = (RegistrationService) getCarService(RegistrationService.class);
        }
        return registrationService;
    }

    private ObservationService observationService = null;

    /**
     * Gets the observation service.<br>
     *
     * @return ObservationService observation service
     */
    public ObservationService getObservationService() {
        if (observationService == null) {
            observationService = (ObservationService) getCarService(ObservationService.class);
        }
        return observationService;
    }

    private BehaviorService behavioralService = null;

    /**
     * Gets the behavior service.<br>
     *
     * @return BehavioralService behavior service
     */
    public BehaviorService getBehavioralService() {
        if (behavioralService == null) {
            behavioralService = (BehaviorService) getCarService(BehaviorService.class);
        }
        return behavioralService;
    }

    private DeviceControlService deviceControlService = null;

    /**
     * Gets the device control service.<br>
     *
     * @return DeviceControlService device control service
     */
    public DeviceControlService getDeviceControlService() {
        if (deviceControlService == null) {
            deviceControlService = (DeviceControlService) getCarService(DeviceControlService.class);
        }
        return deviceControlService;
    }

	private DeviceConnectionService deviceConnectionService = null;
	
	/**
	 * Gets the device connection service
	 * 
	 * @return DeviceConnectionService device connection service
	 */
	public DeviceConnectionService getDeviceConnectionService() {
		if (deviceConnectionService == null) {
		    deviceConnectionService = (DeviceConnectionService) getCarService(DeviceConnectionService.class);
		}
		return deviceConnectionService;
	}

    private DeviceInfoService deviceInfoService = null;

    /**
     * Gets the device info service.<br>
     *
     * @return DeviceInfoService device info service
     */
    public DeviceInfoService getDeviceInfoService() {
        if (deviceInfoService == null) {
            deviceInfoService = (DeviceInfoService) getCarService(DeviceInfoService.class);
        }
        return deviceInfoService;
    }

    @Deprecated
    private DeviceManagingService deviceManagingService = null;

    /**
     * Gets the device managing service.<br>
     *
     * @return DeviceManagingService device managing service
     * @deprecated Please use DeviceConnectionService
     */
    @Deprecated
    public DeviceManagingService getDeviceManagingService() {
		if (deviceManagingService == null) {
			deviceManagingService = (DeviceManagingService) getCarService(DeviceManagingService.class);
		}
		return deviceManagingService;
	}

	private PushManagingService pushManagingService = null;

	/**
	 * Gets the gcm(push) managing service.<br>
	 *
	 * @return PushManagingService push managing service
	 */
	public PushManagingService getPushManagingService() {
		if (pushManagingService == null) {
			pushManagingService = (PushManagingService) getCarService(PushManagingService.class);
		}
		return pushManagingService;
	}

	/**
	 * Get CarService using Class
	 * @param cls the service class
	 * @return the car service
	 */
	public CarService getService(Class<? extends CarService> cls) {
		// Same lookup as the typed getters, but the result is not cached.
		return getCarService(cls);
	}

	/**
	 * Informs result to other service.
	 * @param type the broadcast type
	 * @param params the broadcast parameters
	 */
	public void sendBroadCastResponse(int type, Object... params) {
		// Dropped silently when there is no controller.
		if (carServiceController != null) {
			carServiceController.sendBroadCastResponse(type, params);
		}
	}

	private void initialize() {
		MLog.d(this.TAG, "Initializing CarServices");

		carServiceController = new CarServiceController(context, customEndPoint);
		try {
			// Unit services come first, then the plug-in manager is created, then plug-in services
			// are added and refreshServices runs on the object it returned.
			carServiceController.addCarServices(SERVICE_PACKAGE);

			Class cls = Class.forName(PLUGIN_MANAGER);
			Method method = cls.getDeclaredMethod("createPlugInManager", Context.class);
			// A static method, so the receiver is null; the returned object is the receiver for
			// refreshServices.
			Object object = method.invoke(null, context);

			carServiceController.addCarServices(PLUGIN_PACKAGE);
			method = cls.getDeclaredMethod("refreshServices");
			method.invoke(object);
		} catch (Exception e) {
			// One failure skips the steps after it, but services already added stay registered.
			MLog.e(this.TAG, e);
		}
		// Set even after a caught failure, so later listeners get onStarted.
		isInitialize = true;

		// Only reached right after construction, so no listener is set yet; registerStatusListener
		// replays the state instead.
		if (carServiceListener != null) {
			carServiceListener.onStarted();
		}
	}

	private CarService getCarService(Class<? extends CarService> cls) throws NullPointerException {
		CarService carService = carServiceController.getCarService(cls);
		if (carService == null) {
			if (carServiceListener != null) {
				// The listener hears ERROR_INITIALIZE_SERVICES before the exception reaches the
				// caller.
				carServiceListener.onFailed(new CarServiceException(CarServiceException.ERROR_INITIALIZE_SERVICES, "Not initialize services"));
			}
			throw new NullPointerException("fails to get " + cls.getName());
		}

		return carService;
	}

	private ArrayList<String> getCarServiceClassNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (CarService service : carServiceController.getCarServices()) {
			names.add(service.getClass().getName());
		}
		return names;
	}
}
