/*
 * Application hook that answers server requests: handleRequest for ordinary requests,
 * handleObserver for observe registrations.
 */
package com.samsung.android.sdk.connectedcar.cores.device.server;

import org.iotivity.base.EntityHandlerResult;
import org.iotivity.base.OcResourceRequest;

public interface EntityHandlerMediator{
    EntityHandlerResult handleRequest(OcResourceRequest request);
    EntityHandlerResult handleObserver(OcResourceRequest request);
}
