/*
 * Hosts local resources: it registers them with OcPlatform using itself as the entity handler,
 * keeps each returned handle by URI, and routes incoming requests to one shared
 * EntityHandlerMediator. The handle map and mediator are guarded by this object's lock, which
 * handleEntity also takes, so registration changes and request handling never overlap. Handlers
 * answer through sendResponse and push changes with notifyObservers, which finds the handle by
 * URI.
 */
package com.samsung.android.sdk.connectedcar.cores.device.server;

import android.content.Context;

import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.EnumSet;
import java.util.List;

import org.iotivity.base.EntityHandlerResult;
import org.iotivity.base.OcException;
import org.iotivity.base.OcPlatform;
import org.iotivity.base.OcResourceHandle;
import org.iotivity.base.OcResourceRequest;
import org.iotivity.base.OcResourceResponse;
import org.iotivity.base.RequestHandlerFlag;
import org.iotivity.base.ResourceProperty;

public class ServerRoles implements OcPlatform.EntityHandler {
    private final String TAG = this.getClass().getSimpleName();
    private EntityHandlerMediator mediator;
    private Context context;
    private ResourceHandleMap resourceHandleMap;

    public ServerRoles(Context context) {
        this.context = context;

        resourceHandleMap = new ResourceHandleMap(context);
    }

    synchronized public void registerResource(String uri, String resourceTypeName, String resourceInterface, EntityHandlerMediator mediator, EnumSet<ResourceProperty> resourceProperties)
            throws org.iotivity.base.OcException {

        // A single mediator serves every resource this object registers, so each registration
        // replaces the handler for earlier resources too.
        this.mediator = mediator;

        OcResourceHandle resourceHandle = OcPlatform.registerResource(uri, resourceTypeName, resourceInterface, this, resourceProperties);

        // If the URI is already in the map, the new platform handle is not stored, and later
        // unregister calls act on the first handle.
        resourceHandleMap.addResourceHandle(uri, resourceHandle);
    }

    public void registerResource(String uri, String resourceTypeName, EntityHandlerMediator mediator, EnumSet<ResourceProperty> resourceProperties)
            throws org.iotivity.base.OcException {
        registerResource(uri, resourceTypeName, "oic.if.baseline", mediator, resourceProperties);
    }

    public void registerResource(String uri, String resourceTypeName, EntityHandlerMediator mediator)
            throws org.iotivity.base.OcException {
        // Defaults to the baseline interface and a discoverable, observable resource.
        registerResource(uri, resourceTypeName, "oic.if.baseline", mediator, EnumSet.of(ResourceProperty.DISCOVERABLE, ResourceProperty.OBSERVABLE));
    }

    synchronized public void unregisterAllResource() throws org.iotivity.base.OcException {
        // Each handle is unregistered before the map is cleared; if the platform throws partway,
        // the map keeps every handle, including ones already unregistered.
        for (OcResourceHandle handle: resourceHandleMap.getResourceHandleList())
            OcPlatform.unregisterResource(handle);

        resourceHandleMap.removeAllResourceHandle();
    }

    synchronized public void unregisterResource(String uri) throws org.iotivity.base.OcException {

        if (uri != null) {
            OcResourceHandle resourceHandle = resourceHandleMap.getResourceHandle(uri);
            OcPlatform.unregisterResource(resourceHandle);

            resourceHandleMap.removeResourceHandle(uri);
        }

    }

    /**
     * Any exception from the platform becomes ERROR, so an entity handler can return this result
     * directly.
     */
    public EntityHandlerResult sendResponse(OcResourceResponse response) {
        EntityHandlerResult ehResult;
        try {
            OcPlatform.sendResponse(response);
            ehResult = EntityHandlerResult.OK;
        } catch (Exception e) {
            MLog.e(e);
            ehResult = EntityHandlerResult.ERROR;
        }

        return ehResult;
    }

    public void notifyObservers(String resourceUri, List<Byte> qosList, OcResourceResponse response) {
        OcResourceHandle resourceHandle;
        // Only the lookup holds the lock, so the platform notify does not block registration or
        // request handling.
        synchronized (this) {
            resourceHandle = resourceHandleMap.getResourceHandle(resourceUri);
        }

        try {
            // With a null list every observer is notified and response is not used; otherwise only
            // the listed observers receive response.
            if (qosList == null)
                OcPlatform.notifyAllObservers(resourceHandle);
            else
                OcPlatform.notifyListOfObservers(resourceHandle, qosList, response);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    @Override
    synchronized public EntityHandlerResult handleEntity(OcResourceRequest request) {
        EntityHandlerResult handlerResult = EntityHandlerResult.ERROR;

        if (request == null)
            MLog.e("Server request is invalid");
        else {
            EnumSet<RequestHandlerFlag> requestHandlerFlagSet = request.getRequestHandlerFlagSet();
            // Flags are checked in the order INIT, REQUEST, OBSERVER, and each later match
            // overwrites the result. For example, {INIT, REQUEST} yields OK and then whatever
            // handleRequest returns, and {REQUEST, OBSERVER} ends with the result of
            // handleObserver.
            if (requestHandlerFlagSet.contains(RequestHandlerFlag.INIT)) {
                MLog.i(TAG, "Request flag: Init");
                handlerResult = EntityHandlerResult.OK;
            }

            if (requestHandlerFlagSet.contains(RequestHandlerFlag.REQUEST)) {
                MLog.i(TAG, "Request flag: Request");
                // With no mediator, a REQUEST returns ERROR at once and skips the OBSERVER check.
                if (mediator == null) {
                    return EntityHandlerResult.ERROR;
                }

                handlerResult = mediator.handleRequest(request);
            }

            if (requestHandlerFlagSet.contains(RequestHandlerFlag.OBSERVER)) {
                MLog.i(TAG, "Request flag: Request");
                if (mediator == null) {
                    handlerResult = EntityHandlerResult.ERROR;
                } else {
                    handlerResult = mediator.handleObserver(request);
                }
            }
        }

        return handlerResult;
    }
}
