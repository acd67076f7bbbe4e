/*
 * Forwards each DataCommunicator operation to the wrapped OcResource after two guard steps: if the
 * resource has been cleared or a required argument is null, it logs an error and returns without
 * sending anything. Platform exceptions are also only logged, so no method reports failure to its
 * caller. A caller learns the outcome only through its listener, which is not called when a guard
 * or exception stops the request. The QoS overloads also require a non-null qos rather than
 * falling back to a default.
 */
package com.samsung.android.sdk.connectedcar.cores.device.client.operations;

import android.content.Context;

import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.Map;

import org.iotivity.base.ObserveType;
import org.iotivity.base.OcException;
import org.iotivity.base.OcRepresentation;
import org.iotivity.base.OcResource;
import org.iotivity.base.QualityOfService;

public class DataCommunicatorImpl implements DataCommunicator {
    /**
     * Set by the constructor and nulled by clear(); every operation reads it first, so after clear
     * every call becomes a logged no-op.
     */
    private OcResource ocResource;
    private Context context;

    public DataCommunicatorImpl(Context context, OcResource ocResource) {
        this.ocResource = ocResource;
        this.context = context;
    }

    @Override
    public OcResource getOcResource() {
        return ocResource;
    }

    /**
     * Only the reference is dropped; nothing is cancelled here, so call cancelObserve first if an
     * observation is open, since afterwards it would be a no-op.
     */
    @Override
    public void clear() {
        ocResource = null;
    }


    @Override
    public void putData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPutListener listener) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        // attributeParam must be non-null even when there are no query parameters; pass an empty
        // map in that case.
        if (ocRepresentation == null || attributeParam == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        // The OcException is swallowed after logging, so the listener gets no callback for a
        // request that failed to start.
        try {
            ocResource.put(ocRepresentation, attributeParam, listener);
        } catch (OcException e) {
            MLog.e(e);

        }
    }

    @Override
    public void putData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPutListener listener, QualityOfService qos) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        // qos is checked with the other arguments; a null qos aborts the request instead of using
        // the three-argument form.
        if (ocRepresentation == null || attributeParam == null || qos == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            ocResource.put(ocRepresentation, attributeParam, listener, qos);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    @Override
    public void getData(Map<String, String> attributeParam, OcResource.OnGetListener listener) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        if (attributeParam == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            ocResource.get(attributeParam, listener);
        } catch (OcException e) {
            MLog.e(e);
        }

    }

    @Override
    public void getData(Map<String, String> attributeParam, OcResource.OnGetListener listener, QualityOfService qos) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        if (attributeParam == null || qos == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            ocResource.get(attributeParam, listener, qos);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    @Override
    public void postData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPostListener listener) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        if (ocRepresentation == null || attributeParam == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            ocResource.post(ocRepresentation, attributeParam, listener);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    @Override
    public void postData(OcRepresentation ocRepresentation, Map<String, String> attributeParam, OcResource.OnPostListener listener, QualityOfService qos) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        if (ocRepresentation == null || attributeParam == null || qos == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            ocResource.post(ocRepresentation, attributeParam, listener, qos);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    @Override
    public void observe(ObserveType observeType, Map<String, String> attributeParam, OcResource.OnObserveListener listener) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        if (observeType == null || attributeParam == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            // Each notification arrives through the listener; cancelObserve on this same object
            // ends the observation.
            ocResource.observe(observeType, attributeParam, listener);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    @Override
    public void cancelObserve() {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        // Unlike the request methods, this and both delete methods catch any Exception, so runtime
        // failures from the platform are also logged rather than thrown.
        try {
            ocResource.cancelObserve();
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @Override
    public void deleteResource(OcResource.OnDeleteListener listener) {
        // Here a null listener takes the same early return as a cleared resource and logs the same
        // message.
        if(ocResource == null || listener == null){
            MLog.e("resource is null");
            return;
        }

        try {
            ocResource.deleteResource(listener);
        } catch (Exception e) {
            MLog.e(e);
        }
    }

    @Override
    public void deleteResource(OcResource.OnDeleteListener listener, QualityOfService qos) {
        if(ocResource == null){
            MLog.e("resource is null");
            return;
        }

        // Both the listener and qos are required; either being null skips the delete.
        if (qos == null || listener == null) {
            MLog.e("param is null");
            return;
        }

        try {
            ocResource.deleteResource(listener, qos);
        } catch (Exception e) {
            MLog.e(e);
        }

    }
}
