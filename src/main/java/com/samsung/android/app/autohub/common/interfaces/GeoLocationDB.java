/*
 * Stores and looks up an address string for a latitude, longitude and device ID.
 */
package com.samsung.android.app.autohub.common.interfaces;

/**
 * Geo Location DB Interface
 */
public interface GeoLocationDB {
    boolean setGeoLocationAddress(double latitude, double longitude, String deviceID, String addr);

    String getGeoLocationAddress(double latitude, double longitude, String deviceID);
}
