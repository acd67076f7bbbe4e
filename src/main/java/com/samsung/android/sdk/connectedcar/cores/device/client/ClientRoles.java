/*
 * Discovers remote resources through OcPlatform and passes each discovery result or failure to
 * every registered ResourceFoundListener. Each findResource overload adds its listener to a shared
 * list, at most once, and then starts a platform search with this object as the callback. Results
 * are therefore not tied to the call that asked for them: every listener in the list hears every
 * find and every failure. After clear() the list is null, so searches still run but no listener is
 * notified.
 */
package com.samsung.android.sdk.connectedcar.cores.device.client;

import android.content.Context;

import com.samsung.android.sdk.connectedcar.utils.MLog;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.iotivity.base.OcConnectivityType;
import org.iotivity.base.OcException;
import org.iotivity.base.OcPlatform;
import org.iotivity.base.OcResource;

public class ClientRoles implements OcPlatform.OnResourceFoundListener {
    private final String TAG = this.getClass().getSimpleName();
    private Context context;
    private List<ResourceFoundListener> listenerList;

    public ClientRoles(Context context) {
        this.context = context;
        // A copy-on-write list lets the callback loops iterate a snapshot while listeners are
        // added or removed from other threads.
        listenerList = new CopyOnWriteArrayList<>();
    }


    public void clear(){
        if (listenerList != null) {
            listenerList.clear();
            listenerList = null;
        }
    }


    /**
     * Once removed, a listener hears no later results, including those from searches it started
     * itself.
     */
    public void releaseResourceFoundListener(ResourceFoundListener listener){
        if (listenerList != null && listenerList.contains(listener))
            listenerList.remove(listener);
    }


    public void findResource(String host, String resourceUri, EnumSet<OcConnectivityType> connectivityTypeSet, ResourceFoundListener listener) {

        try {

            if (listenerList != null && ! listenerList.contains(listener))
                listenerList.add(listener);

            OcPlatform.findResource(host, resourceUri, connectivityTypeSet, this);
        } catch (OcException e) {
            MLog.e(e);
        }
    }

    public void findResource(String resourceUri, EnumSet<OcConnectivityType> connectivityTypeSet, ResourceFoundListener listener){
        findResource("", resourceUri, connectivityTypeSet, listener);
    }

    public void findResource(String resourceUri, ResourceFoundListener listener) {
        // Without a connectivity set, discovery is limited to the Bluetooth LE GATT adapter.
        findResource("", resourceUri, EnumSet.of(OcConnectivityType.CT_ADAPTER_GATT_BTLE), listener);
    }

    @Override
    public synchronized void onResourceFound(OcResource ocResource) {
        // A null resource is logged here and still forwarded to every listener, so listeners must
        // accept null.
        if (ocResource == null)
            MLog.w(TAG, "Resource not found");

        if (listenerList != null && ! listenerList.isEmpty()) {
            for (ResourceFoundListener listener : listenerList) {
                if (listener != null)
                    listener.onOcResourceFound(ocResource);
            }
        }

        if (ocResource != null)
            MLog.d("Resource found. Uri is " + ocResource.getUri());
    }

    @Override
    public void onFindResourceFailed(Throwable throwable, String uri) {
        MLog.e("requested uri: " + uri);
        MLog.e(throwable);

        if (listenerList != null && ! listenerList.isEmpty()) {
            for (ResourceFoundListener listener : listenerList) {
                if (listener != null)
                    listener.onFailed(uri);
            }
        }
    }
}
