/*
 * Geofence store: list a device's geofences filtered by active state, or list all of them, and
 * fetch one by group ID. Read and write a location string per group and device. Insert, update or
 * delete entries by single ID, by ID array or all at once.
 */
package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.ArrayList;

/**
 * GeofenceDB interface.
 */
public interface GeofenceDB {

    ArrayList<GeofenceEntity> queryGeofenceListFromDB(String deviceID, boolean isActive );
    GeofenceEntity queryGeofenceItemFromDB(long geofenceGroupID );
    ArrayList<GeofenceEntity> queryGeofenceListFromDB();
    long updateGeofenceLocationToDB(long geofenceGroupID , String location, String deviceID );

    String getGeofenceLocationFromDB(long geofenceGroupID , String deviceID);

    long insertGeofenceDataToDB(GeofenceEntity geofenceItem );
    int updateGeofenceDataToDB(GeofenceEntity geofenceItem , long geofenceGroupID );
    int deleteGeofenceDataFromDB(long geofenceID );
    int deleteGeofenceDataFromDB(long[] IDs );
    int deleteAllGeofenceDataFromDB();
}
