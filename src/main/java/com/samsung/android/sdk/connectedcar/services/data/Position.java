/*
 * Holds a latitude and longitude pair fixed at construction and prints them as two indented
 * key/value lines.
 */
package com.samsung.android.sdk.connectedcar.services.data;

import com.samsung.android.sdk.connectedcar.utils.StringUtil;

/**
 * A point on the map in degrees, read from and written to JSON as latitude and longitude.
 */
public class Position {

    private double latitude;

    private double longitude;

    public Position(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * For (37.5, 127.25) this gives the getIndent(indent) prefix, then "latitude": 37.5 and a
     * newline, then the same for longitude. A whole number prints as 127.0, and no braces or
     * commas are added.
     */
    public String toString(int indent) {
        StringBuffer sb = new StringBuffer();
        String fmt = StringUtil.getIndent(indent);

        sb.append(fmt).append("\"latitude\": " + this.latitude).append("\n");
        sb.append(fmt).append("\"longitude\": " + this.longitude).append("\n");

        return sb.toString();
    }

    @Override
    public String toString() {
        return toString(0);
    }
}
