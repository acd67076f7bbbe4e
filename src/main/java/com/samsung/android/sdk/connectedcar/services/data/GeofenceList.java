/*
 * Wraps a list of geofences with a totalCount, both read-only. toString(int) prints each geofence
 * as a brace block at indent + 1 inside brackets, or prints the list's own toString on one line
 * when the list is null or empty, and then prints totalCount.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.samsung.android.sdk.connectedcar.utils.StringUtil;

import java.util.List;

public class GeofenceList {

    /**
     * Taken from the data as is; nothing in this class ties it to list.size().
     */
    private int totalCount;

    private List<Geofence> list;

    public List<Geofence> getGeofenceList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String toString(int indent) {
        StringBuffer sb = new StringBuffer();
        String fmt = StringUtil.getIndent(indent);

        if (list != null && list.size() > 0) {
            sb.append(fmt).append("\"list\": [").append("\n");
            for (Geofence geofence : list) {
                sb.append(fmt).append("{").append("\n");
                sb.append(geofence.toString(indent + 1));
                sb.append(fmt).append("}").append("\n");
            }
            sb.append(fmt).append("]").append("\n");
        } else {
            sb.append(fmt).append("\"list\": " + this.list).append("\n");
        }

        sb.append(fmt).append("\"totalCount\": " + this.totalCount).append("\n");

        return sb.toString();
    }
    
    @Override
    public String toString() {
        return toString(0);
    }

}
