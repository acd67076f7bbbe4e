/*
 * Data operations the geofence screens rely on: reading, adding, changing and removing geofences
 * in the database, fetching them from the server, and reading or removing alerts. Several lookups
 * are declared void, so their results do not come back as return values.
 */
package com.samsung.android.app.autohub.ui.geofence;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;

import java.util.List;

public interface GeofenceInteractor {

    GeofenceEntity getGeofenceItemByIdFromDB(long id);

    LatLng getVehicleLatitudeLongitudeFromDB(String deviceUuid);

    void getVehicleLocationInfoListFromDB();

    VehicleLocationInfo getVehicleLocationInfoFromDB(String deviceId);

    void getGeofenceListFromDB();

    List<GeofenceEntity> updateGeofeceListFromDB();

    void addGeofenceItem(GeofenceEntity geofenceEntity);

    void removeGeofenceItem(long[] ids);

    void updateGeofenceItem(long id, GeofenceEntity geofenceEntity);

    void updateGeofenceLocation(GeofenceEntity geofenceEntity);

    void getGeofenceListFromServer();

    void getGeofenceAlertList(long id);

    void getGeofenceAlertListFromDB(long id);

    void removeGeofenceAlerts(long id, long[] ids);

}
