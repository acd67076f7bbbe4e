/*
 * Defines the request operations on one remote resource: put, get and post with optional quality
 * of service, observe and cancel, and delete. It also gives access to the wrapped OcResource and a
 * clear step that detaches it. Results come back through the listener passed to each call.
 */
package com.samsung.android.sdk.connectedcar.cores.device.client.operations;

import java.util.Map;

import org.iotivity.base.ObserveType;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.iotivity.base.QualityOfService;

public interface DataCommunicator {
    void putData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPutListener listener);

    void putData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPutListener listener, QualityOfService qos);

    void getData(Map<String, String> attributeParam, OcResource.OnGetListener listener);

    void getData(Map<String, String> attributeParam, OcResource.OnGetListener listener, QualityOfService qos);

    void postData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPostListener listener);

    void postData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPostListener listener, QualityOfService qos);

    void observe(ObserveType observeType, Map<String, String> attributeParam, OcResource.OnObserveListener listener);

    void cancelObserve();

    void deleteResource(OcResource.OnDeleteListener listener);

    void deleteResource(OcResource.OnDeleteListener listener, QualityOfService qos);

    OcResource getOcResource();

    /**
     * After clear, DataCommunicatorImpl turns every operation into a logged no-op.
     */
    void clear();
}
