package com.samsung.android.app.autohub.ui.geofence.main;

import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractor;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractorImpl;

import java.util.ArrayList;

/**
 * The list always comes from the local DB: a server fetch or a delete only stores its result and
 * then reads the DB again.
 */
public class GeofenceMainPresenterImpl extends BasePresenterImpl implements GeofenceMainPresenter {

    private GeofenceMainView view;
    private GeofenceInteractor interactor;

    public GeofenceMainPresenterImpl(GeofenceMainView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.interactor = new GeofenceInteractorImpl(this, managerGroup, view.getCurrentApplicationContext());
    }

    @Override
    public void getGeofenceListFromDB() {
        interactor.getGeofenceListFromDB();
    }

    @Override
    public void getGeofenceListFromServer() {
        view.showProgressCircle(true);
        interactor.getGeofenceListFromServer();
    }

    @Override
    public void removeGeofenceItems(long[] geofenceIds) {
        view.showProgressCircle(true);
        interactor.removeGeofenceItem(geofenceIds);
    }

    @Override
    public void onReceivedGeofenceList(boolean isSuccess) {
        view.showProgressCircle(false);
        if (isSuccess) {
            interactor.getGeofenceListFromDB();
        } else {
            view.onFailedReceiveGeofenceList();
        }
    }

    /**
     * Shows the list at once, then asks for each centre's address in the current locale; the
     * interactor answers from its cache or looks the address up.
     */
    @Override
    public void onReceiveGeofenceListFromDB(ArrayList<GeofenceEntity> geofenceList) {
        view.updateGeofenceList(geofenceList);
        for (GeofenceEntity entity : geofenceList) {
            interactor.updateGeofenceLocation(entity);
        }
    }

    @Override
    public void onReceiveDeletedGeofence(boolean isSuccess) {
        view.showProgressCircle(false);
        if (isSuccess) {
            view.onSuccessedRemoveGeofence();
            interactor.getGeofenceListFromDB();
        } else {
            view.onFailedRemoveGeofence();
        }
    }

    @Override
    public void onUpdateGeofeceLocation(GeofenceEntity geofenceEntity) {
        view.updateGeofenceItem(geofenceEntity);
    }
}
