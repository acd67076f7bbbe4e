/*
 * Connects the geofence screens to the connected-car behavioral service and the local database.
 * Server calls (list, alerts, add, update, delete) go out with an anonymous response listener. On
 * success that listener writes the result into the matching DB table, and then it tells the
 * presenter true or false. DB-only reads either return their result directly or push it to the
 * presenter. Every operation uses the deviceId captured once in the constructor. Each presenter
 * callback casts the single stored presenter to the screen type that the method serves, so a
 * method must only be called on an interactor built with that screen's presenter.
 */
package com.samsung.android.app.autohub.ui.geofence;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;
import com.samsung.android.app.autohub.ui.base.BasePresenter;
import com.samsung.android.app.autohub.ui.base.BaseResponseListener;
import com.samsung.android.app.autohub.ui.geofence.detail.GeofenceDetailPresenter;
import com.samsung.android.app.autohub.ui.geofence.following.GeofenceFollowingPresenter;
import com.samsung.android.app.autohub.ui.geofence.history.GeofenceHistoryPresenter;
import com.samsung.android.app.autohub.ui.geofence.main.GeofenceMainPresenter;
import com.samsung.android.app.autohub.ui.geofence.setting.GeofenceSettingPresenter;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEvent;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceEventList;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceList;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.unit.listener.CallResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeofenceInteractorImpl implements GeofenceInteractor {

    /**
     * Held as the base type and cast inside each method. A call made while holding another
     * screen's presenter fails with ClassCastException, except in removeGeofenceItem, which checks
     * the type with instanceof first.
     */
    private BasePresenter presenter;
    private ManagerGroup managerGroup;
    private Context context;
    /**
     * Stays null if the auto-info manager was unavailable at construction, and it is never
     * refreshed afterwards. A vehicle change after construction therefore does not reach later
     * queries or saved entities.
     */
    private String deviceId;

    public GeofenceInteractorImpl(BasePresenter presenter, ManagerGroup managerGroup, Context context) {
        this.presenter = presenter;
        this.managerGroup = managerGroup;
        this.context = context;

        // set current connected vehicle
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            // A null current vehicle at this point throws NullPointerException during
            // construction.
            deviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }
    }

    @Override
    public void getGeofenceListFromServer() {
        // Geofences are inserted before the presenter callback, so a presenter that reloads from
        // the DB on a true result already sees the new rows.
        managerGroup.getConnectedCarSDKManager().getBehavioralService().getGeofenceList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object obj) {
                handleGeofenceList(errorResponse, (GeofenceList) obj);
            }

            public void handleGeofenceList(ErrorResponse errorResponse, GeofenceList geofenceList) {
                if (errorResponse.isSuccess()) {
                    // A successful response with a null or empty list writes nothing but still
                    // reports true, and existing rows are not cleared.
                    if (geofenceList != null && geofenceList.getGeofenceList() != null && geofenceList.getGeofenceList().size() > 0) {

                        // Each server geofence becomes an entity stamped with this interactor's
                        // deviceId. Its creator, modifier and both timestamps are copied from the
                        // geofence onto the entity's own fields before the insert.
                        for (Geofence temp : geofenceList.getGeofenceList()) {
                            GeofenceEntity entity = new GeofenceEntity();
                            entity.setGeofence(temp);
                            entity.setDeviceId(deviceId);
                            entity.setCreator(entity.getGeofence().getCreator());
                            entity.setModifier(entity.getGeofence().getModifier());
                            entity.setCreateDateTime(entity.getGeofence().getCreateDateTime());
                            entity.setUpdateDateTime(entity.getGeofence().getUpdateDateTime());

                            managerGroup.getConnectAutoDBManager().getGeofenceDB().insertGeofenceDataToDB(entity);

                        }

                    }

                    ((GeofenceMainPresenter) presenter).onReceivedGeofenceList(true);

                } else {
                    ((GeofenceMainPresenter) presenter).onReceivedGeofenceList(false);
                }

            }
        }, 0, 100);

    }

    @Override
    public void getGeofenceListFromDB() {
        // Queries by the stored deviceId with the flag true. The same query backs
        // updateGeofeceListFromDB, which returns the list to the caller instead of pushing it to
        // the presenter.
        ArrayList<GeofenceEntity> entityList = managerGroup.getConnectAutoDBManager().getGeofenceDB().queryGeofenceListFromDB(deviceId, true);

        ((GeofenceMainPresenter) presenter).onReceiveGeofenceListFromDB(entityList);
    }

    @Override
    public List<GeofenceEntity> updateGeofeceListFromDB() {
        return managerGroup.getConnectAutoDBManager().getGeofenceDB().queryGeofenceListFromDB(deviceId, true);
    }

    @Override
    public void getGeofenceAlertList(final long geofenceId) {
        // Fetches the events of one geofence. The history presenter is told the outcome together
        // with that same geofenceId, so it can tell which geofence the result belongs to.
        managerGroup.getConnectedCarSDKManager().getBehavioralService().getGeofenceEventList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object obj) {
                handleGeofenceAlertList(errorResponse, (GeofenceEventList) obj);
            }

            public void handleGeofenceAlertList(ErrorResponse errorResponse, GeofenceEventList geofenceEventList) {
                if (errorResponse.isSuccess()) {

                    // Delete-then-insert leaves only the server's events stored for geofenceId. An
                    // empty non-null list clears them. A null list keeps the old rows and still
                    // reports true.
                    if (geofenceEventList != null && geofenceEventList.getGeofenceEventList() != null) {
                        // replace the stored events of this geofence
                        managerGroup.getConnectAutoDBManager().getGeofenceAlertDB().deleteExistGeofenceEvnet(geofenceId);

                        for (GeofenceEvent event : geofenceEventList.getGeofenceEventList()) {
                            managerGroup.getConnectAutoDBManager().getGeofenceAlertDB().insertGeofenceEventToDB(geofenceId, event);
                        }
                    }
                    ((GeofenceHistoryPresenter) presenter).onReceivedAlertList(true, geofenceId);

                } else {
                    ((GeofenceHistoryPresenter) presenter).onReceivedAlertList(false, geofenceId);
                }

            }
        }, geofenceId, 0, 100);

    }

    @Override
    public void getGeofenceAlertListFromDB(long geofenceId) {
        List<GeofenceEventEntity> entityList = managerGroup.getConnectAutoDBManager().getGeofenceAlertDB().queryGeofenceEventFromDB(geofenceId);
        ((GeofenceHistoryPresenter) presenter).onReceivedAlertListFromDB(entityList);
    }

    @Override
    public void getVehicleLocationInfoListFromDB() {
        User user = managerGroup.getConnectAutoInfoManager().getUser();
        // A null user throws NullPointerException here. The query takes both the stored deviceId
        // and the user's id.
        List<VehicleLocationInfo> connected = managerGroup.getConnectAutoDBManager().getVehicleLocationDB().getVehicleLocationMeAndFollowing(deviceId, user.getId());
        ((GeofenceFollowingPresenter) presenter).onReceivedFollowingListFromDB(connected);
    }

    @Override
    public void addGeofenceItem(final GeofenceEntity entity) {
        ((GeofenceSettingPresenter) presenter).onStartRequestSettingGeofence();
        // The setting presenter is told a request has started before the server call. On success
        // the server's returned Geofence replaces the one that was sent, and the entity is
        // inserted with the deviceId and the server's creator, modifier and timestamps.
        managerGroup.getConnectedCarSDKManager().getBehavioralService().addGeofence(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object obj) {
                handleGeofenceResponse(errorResponse, (Geofence) obj);
            }

            public void handleGeofenceResponse(ErrorResponse errorResponse, Geofence response) {
                if (errorResponse.isSuccess()) {
                    entity.setGeofence(response);
                    entity.setDeviceId(deviceId);
                    entity.setCreator(entity.getGeofence().getCreator());
                    entity.setModifier(entity.getGeofence().getModifier());
                    entity.setCreateDateTime(response.getCreateDateTime());
                    entity.setUpdateDateTime(response.getUpdateDateTime());

                    managerGroup.getConnectAutoDBManager().getGeofenceDB().insertGeofenceDataToDB(entity);

                    ((GeofenceSettingPresenter) presenter).onReceivedSettingGeofence(true);

                } else {
                    ((GeofenceSettingPresenter) presenter).onReceivedSettingGeofence(false);
                }

            }
        }, entity.getGeofence());
    }

    @Override
    public void updateGeofenceItem(final long geofenceId, final GeofenceEntity entity) {
        ((GeofenceSettingPresenter) presenter).onStartRequestSettingGeofence();
        managerGroup.getConnectedCarSDKManager().getBehavioralService().updateGeofence(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object obj) {
                handleGeofenceResponse(errorResponse, (Geofence) obj);
            }

            public void handleGeofenceResponse(ErrorResponse errorResponse, Geofence response) {
                if (errorResponse.isSuccess()) {
                    // Unlike add, update also records the current default locale and resolves an
                    // address from the returned center point. It then updates the DB row keyed by
                    // the id in the response.
                    entity.setGeofence(response);
                    entity.setDeviceId(deviceId);
                    entity.setCreator(entity.getGeofence().getCreator());
                    entity.setModifier(entity.getGeofence().getModifier());
                    entity.setCreateDateTime(response.getCreateDateTime());
                    entity.setUpdateDateTime(response.getUpdateDateTime());
                    entity.setLocale(Locale.getDefault().toString());
                    entity.setLocation(GeoMapUtil.getAddressFromPosition(context,entity.getGeofence().getCenterLocation().getLatitude(),entity.getGeofence().getCenterLocation().getLongitude()));

                    managerGroup.getConnectAutoDBManager().getGeofenceDB().updateGeofenceDataToDB(entity, response.getId());

                    ((GeofenceSettingPresenter) presenter).onReceivedSettingGeofence(true);

                } else {
                    ((GeofenceSettingPresenter) presenter).onReceivedSettingGeofence(false);
                }


            }
        }, entity.getGeofence());
    }

    @Override
    public void removeGeofenceItem(final long [] geofenceIds) {
        // Only the detail screen gets a start notice. The result goes to the main or the detail
        // presenter. Any other presenter type gets no callback, though its local rows are still
        // deleted on success.
        if (presenter instanceof GeofenceDetailPresenter) {
            ((GeofenceDetailPresenter) presenter).onStartRequestedDeleteGeofence();
        }
        managerGroup.getConnectedCarSDKManager().getBehavioralService().deleteGeofenceList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object obj) {
                handleDeleteResponse(errorResponse, (Void) obj);
            }

            public void handleDeleteResponse(ErrorResponse errorResponse, Void resultData) {
                if (errorResponse.isSuccess()) {

                    // Local rows are removed only after the server reports success, so a failed
                    // request leaves them in place.
                    managerGroup.getConnectAutoDBManager().getGeofenceDB().deleteGeofenceDataFromDB(geofenceIds);

                    if (presenter instanceof GeofenceMainPresenter) {
                        ((GeofenceMainPresenter) presenter).onReceiveDeletedGeofence(true);
                    } else if (presenter instanceof GeofenceDetailPresenter) {
                        ((GeofenceDetailPresenter) presenter).onReceiveDeletedGeofence(true);
                    }

                } else {
                    if (presenter instanceof GeofenceMainPresenter) {
                        ((GeofenceMainPresenter) presenter).onReceiveDeletedGeofence(false);
                    } else if (presenter instanceof GeofenceDetailPresenter) {
                        ((GeofenceDetailPresenter) presenter).onReceiveDeletedGeofence(false);
                    }
                }
            }
        }, geofenceIds);
    }

    @Override
    public GeofenceEntity getGeofenceItemByIdFromDB(long geofenceId) {
        return managerGroup.getConnectAutoDBManager().getGeofenceDB().queryGeofenceItemFromDB(geofenceId);
    }

    @Override
    public VehicleLocationInfo getVehicleLocationInfoFromDB(String userId) {
        return managerGroup.getConnectAutoDBManager().getVehicleLocationDB().getVehicleLocationFromDB(userId);
    }

    @Override
    public LatLng getVehicleLatitudeLongitudeFromDB(String userId) {
        return managerGroup.getConnectAutoDBManager().getVehicleLocationDB().getVehicleLatitudeLongitudeFromDB(userId);
    }

    @Override
    public void updateGeofenceLocation(final GeofenceEntity entity) {
        // Runs on a new thread, so the presenter callback below arrives off the main thread. The
        // entity passed in is changed in place rather than copied here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // use the cached address for the current locale, otherwise resolve and cache it
                String tempLocation = managerGroup.getConnectAutoDBManager().getGeofenceDB().getGeofenceLocationFromDB(entity.getGeofence().getId(), Locale.getDefault().toString());
                // A non-empty cached address for this geofence id and the current default locale
                // is used as is. Otherwise the address is resolved from the center point, stored
                // for that locale, and read back, so the entity carries whatever the DB now holds.
                if (!tempLocation.equals("")) {
                    entity.setLocation(tempLocation);
                } else {
                    String address = GeoMapUtil.getAddressFromPosition(context, entity.getGeofence().getCenterLocation().getLatitude(), entity.getGeofence().getCenterLocation().getLongitude(), managerGroup.getConnectAutoDBManager().getGeoLocationDB(), 1);
                    managerGroup.getConnectAutoDBManager().getGeofenceDB().updateGeofenceLocationToDB(entity.getGeofence().getId(), Locale.getDefault().toString(), address);
                    tempLocation = managerGroup.getConnectAutoDBManager().getGeofenceDB().getGeofenceLocationFromDB(entity.getGeofence().getId(), Locale.getDefault().toString());
                    entity.setLocation(tempLocation);
                }

                ((GeofenceMainPresenter) presenter).onUpdateGeofeceLocation(entity);
            }
        }).start();
    }

    @Override
    public void removeGeofenceAlerts(final long geofenceId, final long[] historyIds) {
        ((GeofenceHistoryPresenter) presenter).onStartRequestRemoveGeofenceEvent();
        // Uses a plain CallResultListener rather than BaseResponseListener. On success only the
        // given historyIds of geofenceId are removed locally, and both outcomes report geofenceId
        // back to the history presenter.
        managerGroup.getConnectedCarSDKManager().getBehavioralService().deleteGeofenceEventList(new CallResultListener() {
            @Override
            public void onResponsed(ErrorResponse errorResponse, Object obj) {
                handleDeleteAlertResponse(errorResponse, (Void) obj);
            }

            public void handleDeleteAlertResponse(ErrorResponse errorResponse, Void resultData) {
                if (errorResponse.isSuccess()) {

                    managerGroup.getConnectAutoDBManager().getGeofenceAlertDB().deleteGeofenceAlertsDataFromDB(geofenceId,historyIds);

                    ((GeofenceHistoryPresenter) presenter).onReceivedDeletedGeofenceAlert(true, geofenceId);

                } else {
                    ((GeofenceHistoryPresenter) presenter).onReceivedDeletedGeofenceAlert(false, geofenceId);
                }
            }
        }, geofenceId, historyIds);
    }
}
