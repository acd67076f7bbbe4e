/*
 * Package-private registry that maps each registered resource URI to the OcResourceHandle the
 * platform returned for it.
 */
package com.samsung.android.sdk.connectedcar.cores.device.server;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.iotivity.base.OcResourceHandle;

class ResourceHandleMap {
    private Context context;
    private Map<String, OcResourceHandle> resourceHandleMap;
    private List<OcResourceHandle> OcResourceHandleList;

    public ResourceHandleMap(Context context) {
        this.context = context;
        resourceHandleMap = new HashMap<>();
        OcResourceHandleList = new ArrayList<>();
    }

    public OcResourceHandle getResourceHandle(String resourceUri) {
        if (resourceUri == null || resourceUri.isEmpty())
            return null;

        return resourceHandleMap.get(resourceUri);
    }

    /**
     * Refills one shared list on each call, so the returned list is overwritten by the next call;
     * its order follows HashMap iteration.
     */
    public List<OcResourceHandle> getResourceHandleList() {
        // Rebuild the snapshot from the current map contents
        OcResourceHandleList.clear();
        for (String key : resourceHandleMap.keySet())
            OcResourceHandleList.add(getResourceHandle(key));

        return OcResourceHandleList;
    }

    /**
     * The first handle stored for a URI is kept; a later add for the same URI is ignored, and null
     * or empty arguments throw.
     */
    public void addResourceHandle(String resourceUri, OcResourceHandle handle) {
        if (resourceUri == null || resourceUri.isEmpty() || handle == null)
            throw new IllegalArgumentException("Invalid parameter");

        if (!resourceHandleMap.containsKey(resourceUri))
            resourceHandleMap.put(resourceUri, handle);
    }

    /**
     * Unlike the lookup, which returns null for an empty URI, removal throws for both null and
     * empty.
     */
    public void removeResourceHandle(String resourceUri) {
        if (resourceUri == null || resourceUri.isEmpty())
            throw new IllegalArgumentException("Invalid parameter");

        if (resourceHandleMap.containsKey(resourceUri))
            resourceHandleMap.remove(resourceUri);
    }

    public void removeAllResourceHandle() {
        resourceHandleMap.clear();
    }

}
