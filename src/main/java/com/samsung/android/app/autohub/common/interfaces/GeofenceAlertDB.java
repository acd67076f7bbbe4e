package com.samsung.android.app.autohub.common.interfaces;

import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEvent;

import java.util.List;

/**
 * GeofenceAlertDB interface
 */
public interface GeofenceAlertDB {

    /**
     * 해당 Deivce ID에 해당하는 Geofence 히스토리 목록중 Leave 값이 있으면 삭제
     *
     * @param geofenceGroupID
     */
    long deleteExistGeofenceEvnet(long geofenceGroupID);

    /**
     * 해당 Deivce ID에 해당하는 Geofence 히스토리 목록을 가져옴
     *
     * @param geofenceGroupID
     */
    List<GeofenceEventEntity> queryGeofenceEventFromDB(long geofenceGroupID);

    /**
     * @param geofenceGroupID
     * @param geofenceEventHistory
     * @return
     */
    long insertGeofenceEventToDB(long geofenceGroupID, GeofenceEvent geofenceEventHistory);

    /**
     * 해당하는 alert ids 삭제한다.
     * @param geofenceGroupID
     * @param alertIDs
     * @return
     */
    int deleteGeofenceAlertsDataFromDB(long geofenceGroupID, long[] alertIDs);
}
