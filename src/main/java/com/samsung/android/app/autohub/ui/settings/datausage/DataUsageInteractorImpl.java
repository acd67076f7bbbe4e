/*
 * Links the data usage settings screen to the connected car device service. Each request picks a
 * service call by its type code, and each answer is re-posted to the presenter on the main thread.
 * Answers arrive in two ways. Direct callbacks through DataLimitListener carry types 0 and 10.
 * Other answers come through a DataLimitListenerOld that is registered just before the service
 * call, and it can carry a payload back with the answer. The handler and the handedOn set are
 * shared by every answer and are used only on the main looper.
 */
package com.samsung.android.app.autohub.ui.settings.datausage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.settings.datausage.listener.DataLimitListener;
import com.samsung.android.app.autohub.ui.settings.datausage.listener.DataLimitListenerOld;
import com.samsung.android.app.autohub.ui.settings.datausage.listener.PresentResponseListener;
import com.samsung.android.sdk.connectedcar.services.data.DataUsageConfiguration;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.unit.DeviceManagingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Calls DeviceManagingService for the data usage screen. Calls that answer through the service's
 * broadcast listeners get a one-shot DataLimitListenerOld, registered just before the call; the
 * receiver unregisters it when it answers. Answers are handed on from the main looper after the
 * service has finished its own listener loop, so that unregistering there is safe.
 */
public class DataUsageInteractorImpl implements DataUsageInteractor {
    private final static String logTag = "DataUsage : " + DataUsageInteractorImpl.class.getSimpleName();
    /**
     * 86,400,000 ms, used to turn a period in milliseconds into a number of days.
     */
    private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

    private DeviceManagingService deviceManagingService;
    private PresentResponseListener responseListener;
    /**
     * Both forms of the wrapping listener post through this main-looper handler, so the presenter
     * is called on the UI thread whatever thread the service answered on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Compared by identity, so two answers that carry equal but separate objects are both
     * delivered; only the very same listener or data object counts as a repeat.
     */
    private final Set<Object> handedOn = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public DataUsageInteractorImpl(ManagerGroup managerGroup, final PresentResponseListener presenterListener) {
        deviceManagingService = managerGroup.getConnectedCarSDKManager().getDeviceManagingService();

        // Wraps the presenter's listener so the service never calls it directly; the form without
        // a listener argument only re-posts the answer.
        responseListener = new PresentResponseListener() {
            @Override
            public void processingResponse(final ErrorResponse code, final Object data, final int type, final Object extraData) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenterListener.processingResponse(code, data, type, extraData);
                    }
                });
            }

            @Override
            public void processingResponse(final ErrorResponse code, final Object data, final int type, final Object extraData, final DataLimitListenerOld old) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The service hands every registered listener the same answer. With two
                        // requests of a kind in flight, its data goes to the older listener only
                        // (the chart converts points in place), and each listener takes one answer.
                        if (handedOn.contains(old) || (data != null && handedOn.contains(data))) {
                            return;
                        }
                        // Marks both the listener and its data before delivery, so any answer for
                        // either that is already queued behind this one is skipped.
                        handedOn.add(old);
                        if (data != null) {
                            handedOn.add(data);
                        }
                        // This removal goes to the back of the main queue, behind answers already
                        // posted from the same service pass, so the marks hold only for that pass
                        // and the set is empty again for later requests.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handedOn.remove(old);
                                if (data != null) {
                                    handedOn.remove(data);
                                }
                            }
                        });
                        presenterListener.processingResponse(code, data, type, extraData, old);
                    }
                });
            }
        };
    }

    @Override
    public void setDataUsageWarningLimit(String deviceId, long dataInKB, int type) {
        Log.d(logTag, "setDataUsageWarningLimit type : " + type + " KB : " + dataInKB);
        switch (type) {
            case 0:
                // The network warning uses a direct-callback listener, so nothing is registered
                // for it.
                deviceManagingService.updateNetworkDataUsageWarning(new DataLimitListener<Void>(0, responseListener), deviceId, dataInKB);
                break;
            case 1:
                // Registered before the call so the listener is in place when the service answers;
                // the payload is null because nothing needs to be carried back.
                register(null, type);
                deviceManagingService.updateHotspotUsageDataWarning(deviceId, String.valueOf(dataInKB));
                break;
            case 2:
            // Changing and enabling the limit make the same service call; only the type code in
            // the answer differs.
            case 3:
                register(null, type);
                deviceManagingService.updateHotspotUsageDataLimit(deviceId, String.valueOf(dataInKB));
                break;
            case 4:
                register(null, type);
                deviceManagingService.deleteHotspotUsageDataLimit(deviceId);
                break;
            // An unknown type makes no service call, so the presenter gets no answer for it.
            default:
                Log.d(logTag, "setDataUsageWarningLimit wrong type : " + type);
                break;
        }
    }

    /**
     * Asks for one point per day of the period, its first and last day included.
     */
    @Override
    public void requestUsageDataBasedOnCount(String deviceId, long startDate, long endDate, boolean isHotspot) {
        // Whole days between the bounds plus one, with partial days dropped. For example, a start
        // at midnight and an end six and a half days later give 6 + 1 = 7 points, and bounds less
        // than a day apart give 1.
        int count = (int) ((endDate - startDate) / MILLIS_PER_DAY) + 1;
        // Carried back as the answer's payload so the presenter can tell which period the points
        // belong to.
        List<Long> timeBounds = new ArrayList<>();
        timeBounds.add(startDate);
        timeBounds.add(endDate);
        Log.d(logTag, "requestUsageDataBasedOnCount hotspot : " + isHotspot + " count : " + count);

        if (isHotspot) {
            register(timeBounds, 7);
            deviceManagingService.getHotspotDataPoints(deviceId, startDate, endDate, count);
        } else {
            register(timeBounds, 6);
            deviceManagingService.getNetworkDataPoints(deviceId, startDate, endDate, count);
        }
    }

    @Override
    public void requestChangeCycle(String deviceId, int cycleDay, boolean isHotspot) {
        Log.d(logTag, "requestChangeCycle hotspot : " + isHotspot + " day : " + cycleDay);
        if (isHotspot) {
            // cycleDay is boxed to an Integer and carried back as the payload.
            register(cycleDay, 8);
            deviceManagingService.updateHotspotDataUsageCycle(deviceId, cycleDay);
        } else {
            register(cycleDay, 9);
            deviceManagingService.updateNetworkDataUsageCycle(deviceId, cycleDay);
        }
    }

    @Override
    public void getNetworkUsageStatus(String deviceId) {
        // Direct-callback listener: nothing is registered, and the answer arrives as type 10.
        deviceManagingService.getNetworkDataUsageConfiguration(
                new DataLimitListener<DataUsageConfiguration>(10, responseListener), deviceId);
    }

    /**
     * DataLimitListenerOld ignores the hotspot configuration, so this one-shot listener answers it
     * as type 11.
     */
    @Override
    public void getHotspotUsageStatus(String deviceId) {
        DataLimitListenerOld listener = new DataLimitListenerOld(11, responseListener) {
            @Override
            public void onHotspotUsageDataConfigurationReceived(ErrorResponse response, DataUsageConfiguration dataUsageConfig) {
                Log.d(logTag, "onHotspotUsageDataConfigurationReceived : " + response.getCode());
                // Passes itself as the listener argument so the shared wrapper can mark it against
                // a second delivery.
                onResponse.processingResponse(response, dataUsageConfig, 11, null, this);
            }
        };
        deviceManagingService.registerDeviceManagingListener(listener);
        deviceManagingService.getHotspotDataConfiguration(deviceId);
    }

    private void register(Object payload, int type) {
        // A new listener for each request, so two requests of one kind in flight each have their
        // own.
        deviceManagingService.registerDeviceManagingListener(new DataLimitListenerOld(payload, type, responseListener));
    }
}
