/*
 * Stand-in for the iotivity client library (org.iotivity.base), which talks to the vehicle's dongle
 * over BLE. Written from this project's callers; requests are answered by StandInDevice.
 */
package org.iotivity.base;

import java.util.List;
import java.util.Map;

/**
 * A resource found on the dongle. Each request is sent to StandInDevice and answered later on the
 * device's own thread, as a reply over BLE would be.
 */
public class OcResource {

    public interface OnGetListener {
        void onGetCompleted(List<OcHeaderOption> headerOptions, OcRepresentation representation);

        void onGetFailed(Throwable throwable);
    }

    public interface OnPutListener {
        void onPutCompleted(List<OcHeaderOption> headerOptions, OcRepresentation representation);

        void onPutFailed(Throwable throwable);
    }

    public interface OnPostListener {
        void onPostFailed(Throwable throwable);
    }

    public interface OnObserveListener {
        void onObserveFailed(Throwable throwable);
    }

    public interface OnDeleteListener {
        void onDeleteFailed(Throwable throwable);
    }

    private final String host;
    private final String uri;

    OcResource(String host, String uri) {
        this.host = host;
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public String getHost() {
        return host;
    }

    public void get(Map<String, String> queryParams, OnGetListener listener) throws OcException {
        StandInDevice.get(host, uri, queryParams, listener);
    }

    public void get(Map<String, String> queryParams, OnGetListener listener, QualityOfService qos) throws OcException {
        get(queryParams, listener);
    }

    public void put(OcRepresentation representation, Map<String, String> queryParams, OnPutListener listener)
            throws OcException {
        StandInDevice.put(host, uri, queryParams, representation, listener);
    }

    public void put(OcRepresentation representation, Map<String, String> queryParams, OnPutListener listener,
            QualityOfService qos) throws OcException {
        put(representation, queryParams, listener);
    }

    /**
     * The dongle's resources take no post; the listener hears of the failure.
     */
    public void post(OcRepresentation representation, Map<String, String> queryParams, final OnPostListener listener)
            throws OcException {
        StandInDevice.later(new Runnable() {
            @Override
            public void run() {
                listener.onPostFailed(new OcException("post is not supported on " + uri));
            }
        });
    }

    public void post(OcRepresentation representation, Map<String, String> queryParams, OnPostListener listener,
            QualityOfService qos) throws OcException {
        post(representation, queryParams, listener);
    }

    /**
     * The dongle's resources are not observable; the listener hears of the failure.
     */
    public void observe(ObserveType observeType, Map<String, String> queryParams, final OnObserveListener listener)
            throws OcException {
        StandInDevice.later(new Runnable() {
            @Override
            public void run() {
                listener.onObserveFailed(new OcException("observe is not supported on " + uri));
            }
        });
    }

    public void cancelObserve() throws OcException {
    }

    /**
     * The dongle's resources cannot be deleted; the listener hears of the failure.
     */
    public void deleteResource(final OnDeleteListener listener) throws OcException {
        StandInDevice.later(new Runnable() {
            @Override
            public void run() {
                listener.onDeleteFailed(new OcException("delete is not supported on " + uri));
            }
        });
    }

    public void deleteResource(OnDeleteListener listener, QualityOfService qos) throws OcException {
        deleteResource(listener);
    }
}
