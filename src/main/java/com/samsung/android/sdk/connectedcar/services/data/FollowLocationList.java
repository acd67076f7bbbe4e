/*
 * Holds a list of FollowLocation entries and a totalCount, printing each entry in braces at this
 * indent with its fields at degree + 1. It extends Location, but toString(degree) writes only the
 * list and the count, none of the inherited fields.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.samsung.android.sdk.connectedcar.utils.StringUtil;

import java.util.List;

public class FollowLocationList extends Location {

    private List<FollowLocation> list;
    private int totalCount;

    /**
     * @return the list
     */
    public List<FollowLocation> getFollowLocationList() {
        return list;
    }

    /**
     * @return the totalCount
     */
    public int getTotalCount() {
        return totalCount;
    }

    public String toString(int degree) {
        StringBuffer strBuf = new StringBuffer();
        String indent = StringUtil.getIndent(degree);

        // Null and empty lists print inline; only a non-empty list is expanded.
        if( list != null && list.size() > 0 ) {
            strBuf.append(indent).append("\"list\": [").append("\n");
            for (FollowLocation followLocationList : list) {
                strBuf.append(indent).append("{").append("\n");
                strBuf.append(followLocationList.toString(degree + 1));
                strBuf.append(indent).append("}").append("\n");
            }
            strBuf.append(indent).append("]").append("\n");
        } else {
            strBuf.append(indent).append("\"list\": " + list).append("\n");
        }
        // totalCount is printed as stored, even when no list is present.
        strBuf.append(indent).append("\"totalCount\": " + totalCount).append("\n");

        return strBuf.toString();
    }

    @Override
    public String toString() {
        return toString(0);
    }

}
