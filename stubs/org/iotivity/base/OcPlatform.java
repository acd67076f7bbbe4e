/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

import java.util.EnumSet;
import java.util.List;

/**
 * Platform calls. Discovery is answered by StandInDevice; resources registered on this side are
 * only kept as handles, since no peer sends requests to them.
 */
public final class OcPlatform {

    public interface OnResourceFoundListener {
        void onResourceFound(OcResource resource);

        void onFindResourceFailed(Throwable throwable, String uri);
    }

    public interface EntityHandler {
        EntityHandlerResult handleEntity(OcResourceRequest request);
    }

    private static boolean configured;

    private OcPlatform() {
    }

    public static synchronized void Configure(PlatformConfig platformConfig) {
        configured = true;
    }

    public static synchronized void Stop() {
        configured = false;
    }

    /**
     * resourceUri is "<BLE address>/oic/res": every resource of the device at that address is
     * reported to the listener, or the search fails when no such device answers.
     */
    public static void findResource(String host, String resourceUri, EnumSet<OcConnectivityType> connectivityTypes,
            OnResourceFoundListener listener) throws OcException {
        checkConfigured();
        StandInDevice.discover(resourceUri, connectivityTypes, listener);
    }

    public static OcResourceHandle registerResource(String uri, String resourceTypeName, String resourceInterface,
            EntityHandler entityHandler, EnumSet<ResourceProperty> resourceProperties) throws OcException {
        checkConfigured();
        return new OcResourceHandle();
    }

    public static void unregisterResource(OcResourceHandle handle) throws OcException {
        if (handle == null)
            throw new OcException("invalid resource handle");
    }

    public static void sendResponse(OcResourceResponse response) throws OcException {
    }

    public static void notifyAllObservers(OcResourceHandle handle) throws OcException {
    }

    public static void notifyListOfObservers(OcResourceHandle handle, List<Byte> observationIds,
            OcResourceResponse response) throws OcException {
    }

    private static synchronized void checkConfigured() throws OcException {
        if (!configured)
            throw new OcException("platform is not configured");
    }
}
