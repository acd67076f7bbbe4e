/*
 * Keeps one DataCommunicator per resource URI; the first one added for a URI stays until that URI
 * is removed.
 */
package com.samsung.android.sdk.connectedcar.cores.device.client;

import com.samsung.android.sdk.connectedcar.cores.device.client.operations.DataCommunicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ResourceFoundMap {
    private Map<String, DataCommunicator> dataCommunicatorMap;
    private List<DataCommunicator> dataCommunicatorList;

    public ResourceFoundMap() {
        dataCommunicatorMap = new HashMap<>();
        dataCommunicatorList = new ArrayList<>();
    }

    public DataCommunicator getDataCommunicator(String resourceUri) {
        if (resourceUri == null || resourceUri.isEmpty())
            return null;

        return dataCommunicatorMap.get(resourceUri);
    }

    public boolean containDataCommunicator(String resourceUri){
        return (resourceUri != null && dataCommunicatorMap.containsKey(resourceUri));
    }

    /**
     * The same internal list is cleared and refilled on every call, so a list returned earlier
     * changes too; its order follows HashMap iteration, not insertion.
     */
    public List<DataCommunicator> getDataCommunicatorList() {
        // Rebuild the snapshot from the current map contents
        dataCommunicatorList.clear();
        for (String key : dataCommunicatorMap.keySet())
            dataCommunicatorList.add(getDataCommunicator(key));

        return dataCommunicatorList;
    }

    /**
     * A second add under an existing URI is ignored rather than replacing the stored communicator;
     * null or empty arguments throw.
     */
    public void addDataCommunicator(String resourceUri, DataCommunicator dataCommunicator) {
        if (resourceUri == null || resourceUri.isEmpty() || dataCommunicator == null)
            throw new IllegalArgumentException("Invalid parameter");

        if (!dataCommunicatorMap.containsKey(resourceUri))
            dataCommunicatorMap.put(resourceUri, dataCommunicator);
    }

    /**
     * Only null is rejected here; an empty URI is accepted and simply matches nothing.
     */
    public void removeDataCommunicator(String resourceUri) {
        if (resourceUri == null)
            throw new IllegalArgumentException("Invalid parameter");

        if (dataCommunicatorMap.containsKey(resourceUri))
            dataCommunicatorMap.remove(resourceUri);
    }

    public void removeAllDataCommunicator() {
        dataCommunicatorMap.clear();
    }

    /**
     * The returned set is the map's live key view, so it reflects later adds and removes.
     */
    public Set<String> getKeySet() {
        return dataCommunicatorMap.keySet();
    }

}
