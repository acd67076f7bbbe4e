/*
 * Callback pair receiving each discovered resource or a failed search's URI.
 */
package com.samsung.android.sdk.connectedcar.cores.device.client;

import org.iotivity.base.OcResource;

public interface ResourceFoundListener{

    void onOcResourceFound(OcResource ocResource);

    void onFailed(String uri);
}
