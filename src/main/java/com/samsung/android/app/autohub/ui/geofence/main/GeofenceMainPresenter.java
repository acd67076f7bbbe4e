package com.samsung.android.app.autohub.ui.geofence.main;

import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.ArrayList;

/**
 * Presenter of the geofence list. The on* methods are the interactor's callbacks; the server ones
 * and onUpdateGeofeceLocation arrive on worker threads.
 */
public interface GeofenceMainPresenter extends BasePresenter {

    void getGeofenceListFromDB();

    void getGeofenceListFromServer();

    void removeGeofenceItems(long[] geofenceIds);

    /**
     * The server list has been stored (true) or could not be fetched (false).
     */
    void onReceivedGeofenceList(boolean isSuccess);

    void onReceiveGeofenceListFromDB(ArrayList<GeofenceEntity> geofenceList);

    void onReceiveDeletedGeofence(boolean isSuccess);

    /**
     * The entity now carries the address of its centre for the current locale.
     */
    void onUpdateGeofeceLocation(GeofenceEntity geofenceEntity);
}
