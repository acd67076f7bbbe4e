/*
 * Fetches the current vehicle's location, the follow list with the followed vehicles' locations,
 * and the geofence list from connected-car services, caches each result in the local database, and
 * reports it to the presenter. Each report goes through onLocationQueryResponse, tagged 0 for the
 * own vehicle, 1 for followed vehicles and 2 for geofences, with null on failure. Each result is
 * handled inside onResponseDoInBackground. requestFollowList is a chain: it rebuilds the stored
 * follow info first and only then calls loadFollowingLocations, because that step matches incoming
 * device ids against the follow info just stored. followingCount is shared state, reset at each
 * follow-list request and raised inside its callback.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;
import com.samsung.android.app.autohub.ui.base.BaseResponseListener;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.FollowList;
import com.samsung.android.sdk.connectedcar.services.data.FollowLocation;
import com.samsung.android.sdk.connectedcar.services.data.FollowLocationList;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;
import com.samsung.android.sdk.connectedcar.services.data.GeofenceList;
import com.samsung.android.sdk.connectedcar.services.data.Location;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;

import java.util.ArrayList;
import java.util.List;

public class WhereIsMyVehicleInteractorImpl implements WhereIsMyVehicleInteractor {
    private ManagerGroup managerGroup;
    private WhereIsMyVehiclePresenter presenter;
    private Context context;
    private String currentDeviceId;
    private BehaviorService behaviorService;
    private RegistrationService registrationService;
    private ConnectAutoDBManager autoDbManager;
    /**
     * Number of FOLLOWING entries stored by the latest follow-list response; it is reported to the
     * presenter.
     */
    private int followingCount = 0;

    public WhereIsMyVehicleInteractorImpl(WhereIsMyVehiclePresenter presenter,
            Context context, ManagerGroup managerGroup) {

        // When the info manager is unavailable, currentDeviceId stays null, and that null is what
        // later location requests and geofence entities receive.
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            currentDeviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle()
                    .getDeviceId();
        }
        this.managerGroup = managerGroup;
        this.context = context;
        this.presenter = presenter;
        behaviorService = this.managerGroup.getConnectedCarSDKManager().getBehavioralService();
        registrationService = this.managerGroup.getConnectedCarSDKManager()
                .getRegistrationService();
        autoDbManager = managerGroup.getConnectAutoDBManager();

    }

    @Override
    public void requestMyVehicleLocation() {
        // Without a behavior service no request is sent, so the presenter gets no type 0 callback
        // at all.
        if (null == behaviorService) return;
            behaviorService.getLocations(new BaseResponseListener() {
                @Override
                public void onResponseDoInBackground(ErrorResponse error, Object data) {
                    handleLocationResponse(error, (Location) data);
                }

                public void handleLocationResponse(ErrorResponse error, Location data) {
                    // Anything short of a successful response carrying a position ends in a null
                    // type 0 report.
                    if (error.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && data != null
                            && data.getPosition() != null) {

                        double latitude = data.getPosition().getLatitude();
                        double longitude = data.getPosition().getLongitude();
                        int direction = data.getDirection();
                        String igniton = data.getIgniton();
                        List<VehicleLocationInfo> vehicleLocationInfoList = new ArrayList<>();
                        VehicleLocationInfo myVehicleInfo = presenter
                                .setConvertToMyVehicleLocation(latitude, longitude, direction,
                                        igniton);
                        // The location is cached before the presenter hears of it, so a later read
                        // from the database sees the same data.
                        insertVehicleLocationInfoToDB(myVehicleInfo);
                        vehicleLocationInfoList.add(myVehicleInfo);
                        presenter
                                .onLocationQueryResponse(vehicleLocationInfoList, 0);

                    } else {
                        presenter
                                .onLocationQueryResponse(null, 0);
                    }
                }
            }, currentDeviceId);

    }

    @Override
    public void requestFollowList() {
        // Reset here, not in the callback, so a second request does not add to the previous total.
        followingCount = 0;
        ArrayList<Follow.Status> filterStatusList = new ArrayList<>();
        ArrayList<RegistrationService.FollowRelevance> filterList = new ArrayList<>();
        registrationService.getFollowList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse error, Object data) {
                handleFollowListResponse(error, (FollowList) data);
            }

            public void handleFollowListResponse(ErrorResponse error, FollowList data) {
                if (error.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && data != null
                        && data.getFollowList() != null) {

                    // Both caches are wiped only on success and before the refill, so follows no
                    // longer returned disappear while a failed request keeps the old data.
                    deleteAllFollowInfoDB();
                    deleteAllFollowVehicleLocationInfoToDB();
                    for (Follow follow : data.getFollowList()) {
                        // Blocked and rejected follows are neither stored nor counted.
                        if (follow.getStatus() == Follow.Status.BLOCKED || follow.getStatus() ==
                                Follow.Status.REJECTED) continue;
                        FollowInfo member;
                        // Owner id equal to the current user marks the other party as a follower.
                        // Example: three follows, one BLOCKED, one owned by the user and one owned
                        // by someone else give a count of 1. With no user the id is "", so only an
                        // empty owner id would match.
                        if (TextUtils.equals(follow.getOwnerId(), getCurrentUserId())) {
                            member = new FollowInfo(follow, FollowInfo.FollowType.FOLLOWER);
                        } else {
                            member = new FollowInfo(follow, FollowInfo.FollowType.FOLLOWING);
                            followingCount++;
                        }
                        insertFollowInfoToDB(member);
                    }
                    presenter.onResponseNumberOfFollowing(followingCount);
                    // This must come after the inserts above, since findFollowingVehicleInfo reads
                    // the following list back from the database.
                    loadFollowingLocations();
                } else {
                    // Failure still sends a null type 1 report so a pending following refresh
                    // ends.
                    presenter.onResponseNumberOfFollowing(0);
                    presenter
                            .onLocationQueryResponse(null, 1);
                }
            }
        }, filterList, filterStatusList, 0, 10);
    }

    private void loadFollowingLocations() {
        behaviorService.getFollowingLocationList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse error, Object data) {
                handleFollowLocationResponse(error, (FollowLocationList) data);
            }

            public void handleFollowLocationResponse(ErrorResponse error,
                    FollowLocationList data) {

                // An empty location list is treated like a failure and reported as null.
                if (error.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && data != null
                        && data.getFollowLocationList() != null
                        && data.getFollowLocationList().size() != 0) {
                    final List<VehicleLocationInfo> followingLocationList = new ArrayList<>();
                    for (FollowLocation followLocation : data.getFollowLocationList()) {
                        VehicleLocationInfo followUserInfo =
                                findFollowingVehicleInfo(followLocation.getDeviceId());

                        // Locations whose device is not in any stored following entry, or that
                        // come without a position, are dropped.
                        if (null != followUserInfo && followLocation.getPosition() != null) {
                            followUserInfo
                                    .setLatitude(String
                                            .valueOf(followLocation.getPosition().getLatitude()));
                            followUserInfo
                                    .setLongitude(String
                                            .valueOf(followLocation.getPosition().getLongitude()));
                            // The address is resolved from the coordinates once per matched
                            // location, inside the background callback.
                            followUserInfo
                                    .setAddress(GeoMapUtil
                                            .getAddressFromPosition(context,
                                                    followLocation.getPosition().getLatitude(),
                                                    followLocation.getPosition().getLongitude()));
                            // The ignition value from the service becomes the entry's status.
                            followUserInfo.setStatus(followLocation.getIgniton());
                            followUserInfo.setDirection(followLocation.getDirection());
                            insertVehicleLocationInfoToDB(followUserInfo);
                            followingLocationList.add(followUserInfo);
                        }
                    }
                    // This list can be empty, not null, when no location matched a stored
                    // following entry.
                    presenter
                            .onLocationQueryResponse(followingLocationList, 1);
                } else {
                    presenter
                            .onLocationQueryResponse(null, 1);
                }
            }
        }, 0, 10);
    }

    @Override
    public void requestGeofence() {
        behaviorService.getGeofenceList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse error, Object data) {
                handleGeofenceResponse(error, (GeofenceList) data);
            }

            public void handleGeofenceResponse(ErrorResponse error, GeofenceList data) {
                // On failure the presenter gets a null type 2 list, so a pending refresh still ends.
                if (error.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && data != null) {
                    List<GeofenceEntity> geofenceList = new ArrayList<>();
                    // Each geofence becomes an entity tied to the current device, with creator,
                    // modifier and timestamps copied from it. Each entity is inserted as it is
                    // built, before the presenter gets the full list.
                    for (Geofence geofence : data.getGeofenceList()) {
                        GeofenceEntity place = new GeofenceEntity();
                        place.setGeofence(geofence);
                        place.setDeviceId(currentDeviceId);
                        place.setCreator(place.getGeofence().getCreator());
                        place.setModifier(place.getGeofence().getModifier());
                        place.setCreateDateTime(place.getGeofence().getCreateDateTime());
                        place.setUpdateDateTime(place.getGeofence().getUpdateDateTime());
                        geofenceList.add(place);
                        managerGroup.getConnectAutoDBManager().getGeofenceDB()
                                .insertGeofenceDataToDB(place);
                    }
                    presenter
                            .onLocationQueryResponse(geofenceList, 2);
                } else {
                    presenter.onLocationQueryResponse(null, 2);
                }
            }
        }, 0, 100);
    }

    /**
     * Nothing is released and requests already sent are not cancelled here.
     */
    @Override
    public void onDestroy() { }

    @Override
    public void insertVehicleLocationInfoToDB(VehicleLocationInfo vehicleLocationInfo) {
        // Both the own vehicle and followed vehicles are stored through the same update call.
        autoDbManager.getVehicleLocationDB().updateVehicleLocationDataToDB(vehicleLocationInfo);
    }

    @Override
    public void insertFollowInfoToDB(FollowInfo follower) {
        autoDbManager.getFollowInfoDB().updateFollowInfoDataToDB(follower);
    }

    @Override
    public VehicleLocationInfo getVehicleLocationInfoFromDB(String userid) {
        return autoDbManager.getVehicleLocationDB().getVehicleLocationFromDB(userid);
    }

    @Override
    public List<VehicleLocationInfo> getVehicleLocationInfoListFromDB(String deviceId,
            String userid) {
        return autoDbManager.getVehicleLocationDB().getVehicleLocationMeAndFollowing(deviceId,
                userid);
    }

    @Override
    public List<GeofenceEntity> getGeoFenceEntityFromDB() {
        return autoDbManager.getGeofenceDB().queryGeofenceListFromDB();
    }

    @Override
    public void deleteAllFollowVehicleLocationInfoToDB() {
        // Used by the follow-list refresh together with deleteAllFollowInfoDB so both caches are
        // rebuilt together.
        autoDbManager.getVehicleLocationDB().deleteAllFollowMemberData();
    }

    @Override
    public void deleteAllFollowInfoDB() {
        autoDbManager.getFollowInfoDB().deleteAllFollowInfoDB();
    }

    private String getCurrentUserId() {
        User user = managerGroup.getConnectAutoInfoManager().getUser();
        // An empty string, not null, is returned without a user, so the TextUtils.equals test in
        // the follow-list handler always has a value to compare.
        return (user != null) ? user.getId() : "";
    }

    /**
     * Scans every stored following entry and each of its vehicles, re-reading the list from the
     * database on each call. The first vehicle whose device id matches yields a new entry holding
     * only identity fields, which the caller fills with position data. It returns null when
     * nothing matches, so unknown devices are dropped.
     */
    private VehicleLocationInfo findFollowingVehicleInfo(String deviceId) {
        List<FollowInfo> followingList = managerGroup.getConnectAutoDBManager().getFollowInfoDB().getFollowingInfoList();
        for (FollowInfo info : followingList) {
            for (Follow.Vehicle vehicleInfo : info.getVehicleList()) {
                if (TextUtils.equals(vehicleInfo.getDeviceId(), deviceId)) {
                    VehicleLocationInfo vehicleLocationInfo = new VehicleLocationInfo();
                    vehicleLocationInfo.setDeviceId(deviceId);
                    vehicleLocationInfo.setUserName(info.getUsername());
                    vehicleLocationInfo.setUserId(info.getUserId());
                    vehicleLocationInfo.setManufacturer(vehicleInfo.getManufacturer());
                    vehicleLocationInfo.setModelName(vehicleInfo.getModel());
                    vehicleLocationInfo.setFollowingType(VehicleLocationInfo.FollowingType.FOLLOWING);
                    return vehicleLocationInfo;
                }
            }
        }
        return null;
    }
}
