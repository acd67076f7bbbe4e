/*
 * Fetches the own vehicle's location and the locations of followed vehicles from the connected-car
 * services, turns them into VehicleLocationInfo rows in the local database, and tells the
 * presenter when fresh data can be read back. Device and user ids are read once at construction
 * and scope both the own-vehicle row and the combined own-plus-following query. The following
 * refresh is a two-step chain: the follow list is stored first, then the location list is fetched.
 * Each location is matched by device id against the stored follow entries to fill in owner and
 * vehicle details. Server responses arrive through BaseResponseListener callbacks, which write to
 * the database before notifying the presenter.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard;

import android.content.Context;
import android.text.TextUtils;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.FollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ConnectAutoDBManager;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BaseResponseListener;
import com.samsung.android.sdk.connectedcar.services.data.ErrorResponse;
import com.samsung.android.sdk.connectedcar.services.data.Follow;
import com.samsung.android.sdk.connectedcar.services.data.FollowList;
import com.samsung.android.sdk.connectedcar.services.data.FollowLocation;
import com.samsung.android.sdk.connectedcar.services.data.FollowLocationList;
import com.samsung.android.sdk.connectedcar.services.data.Location;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.unit.BehaviorService;
import com.samsung.android.sdk.connectedcar.services.unit.RegistrationService;
import com.samsung.autohub.winsetlib.chart.util.DateTimeFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WhereIsMyVehicleDashboardItemInteractorImpl implements WhereIsMyVehicleDashboardItemInteractor {

    private BehaviorService behaviorService;
    private WhereIsMyVehicleDashboardItemPresenter presenter;
    private RegistrationService registrationService;
    private Context context;
    private ManagerGroup managerGroup;
    private ConnectAutoDBManager dbManager;
    /**
     * Both ids stay null when the auto info manager is unavailable at construction, and they are
     * only assigned in the constructor, so every query and the own-vehicle row use the values read
     * there.
     */
    private String vehicleDeviceId = null;
    private String userId = null;

    public WhereIsMyVehicleDashboardItemInteractorImpl(WhereIsMyVehicleDashboardItemPresenter presenter, Context context, ManagerGroup managerGroup) {
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            this.vehicleDeviceId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
            this.userId = managerGroup.getConnectAutoInfoManager().getUser().getId();
        }
        this.context = context;
        this.managerGroup = managerGroup;
        this.presenter = presenter;
        this.behaviorService = managerGroup.getConnectedCarSDKManager().getBehavioralService();
        this.registrationService = managerGroup.getConnectedCarSDKManager().getRegistrationService();
        this.dbManager = managerGroup.getConnectAutoDBManager();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public List<VehicleLocationInfo> getVehicleLocationInfoFromDB() {
        // Reads the own and followed rows for the ids captured at construction; the presenter
        // hands this list to the view after each refresh.
        return dbManager.getVehicleLocationDB().getVehicleLocationMeAndFollowing(this.vehicleDeviceId, this.userId);
    }

    @Override
    public void insertFollowInfoToDB(FollowInfo followInfo) {
        dbManager.getFollowInfoDB().updateFollowInfoDataToDB(followInfo);
    }

    @Override
    public void deleteAllFollowVehicleLocationInfoToDB() {
        dbManager.getVehicleLocationDB().deleteAllFollowMemberData();
    }

    @Override
    public void updateAddressDataToDB(String address) {
        // Only the row keyed by the constructor's device id receives the address.
        dbManager.getVehicleLocationDB().updateAddressDataToDB(vehicleDeviceId, address);
    }

    @Override
    public void insertVehicleLocationDataToDB(VehicleLocationInfo vehicleLocationInfo) {
        dbManager.getVehicleLocationDB().updateVehicleLocationDataToDB(vehicleLocationInfo);
    }

    @Override
    public void updateVehicleLocationInfoFromServer() {
        behaviorService.getLocations(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object o) {
                Location location = (Location) o;
                handleLocationResponse(errorResponse, location);
            }

            public void handleLocationResponse(ErrorResponse errorResponse, Location location) {
                // Nothing is written and the presenter is not notified when the call fails or the
                // response has no position, so the view keeps its current data.
                if (errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && location != null && location.getPosition() != null) {
                    // The row is written before the presenter is notified because the presenter
                    // re-reads the whole list from the database.
                    insertVehicleLocationDataToDB(buildMyVehicleLocationInfo(location));
                    presenter.onReceivedMyVehicleInfoFromServer();
                }
            }
        }, vehicleDeviceId);
    }

    @Override
    public void updateFollowingVehicleLocationFromServer() {
        // Follow-member rows are cleared before the request is sent, so after a failed request the
        // database holds none until the next successful refresh.
        deleteAllFollowVehicleLocationInfoToDB();
        ArrayList<Follow.Status> status = new ArrayList<>();
        ArrayList<RegistrationService.FollowRelevance> relevance = new ArrayList<>();
        registrationService.getFollowList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse errorResponse, Object o) {
                FollowList followList = (FollowList) o;
                handleFollowListResponse(errorResponse, followList);
            }

            public void handleFollowListResponse(ErrorResponse errorResponse, FollowList followList) {
                if (errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && followList != null && followList.getFollowList() != null) {
                    for (Follow follow : followList.getFollowList()) {
                        // Blocked and rejected entries are skipped. A follow whose owner id equals
                        // the current user's id is stored as FOLLOWER, and any other as FOLLOWING.
                        if (follow.getStatus() != Follow.Status.BLOCKED && follow.getStatus() != Follow.Status.REJECTED) {
                            FollowInfo followInfo = TextUtils.equals(follow.getOwnerId(), getCurrentUserId()) ? new FollowInfo(follow, FollowInfo.FollowType.FOLLOWER) : new FollowInfo(follow, FollowInfo.FollowType.FOLLOWING);
                            insertFollowInfoToDB(followInfo);
                        }
                    }
                    // Locations are fetched only after the follow entries are stored, because
                    // buildFollowingLocationInfo looks up owners and vehicles in those stored
                    // entries.
                    fetchFollowingLocations();
                } else {
                    // On failure the presenter is still notified, so it can reload whatever the
                    // database now holds.
                    presenter.onReceivedFollowingVehicleInfoFromServer();
                }
            }
        }, relevance, status, 0, 100);
    }

    /**
     * Second step of the following refresh: it turns each returned location into a row and saves
     * it. It then notifies the presenter whether or not the response held usable data.
     */
    private void fetchFollowingLocations() {
        behaviorService.getFollowingLocationList(new BaseResponseListener() {
            @Override
            public void onResponseDoInBackground(ErrorResponse response, Object resultObject) {
                FollowLocationList followLocationList = (FollowLocationList) resultObject;
                handleFollowingLocationResponse(response, followLocationList);
            }

            public void handleFollowingLocationResponse(ErrorResponse errorResponse, FollowLocationList followLocationList) {
                if (errorResponse.getCode().equals(ErrorResponse.ResponseType.SUCCESS) && followLocationList != null && followLocationList.getFollowLocationList() != null && followLocationList.getFollowLocationList().size() > 0) {
                    List<VehicleLocationInfo> vehicleLocationInfoList = new ArrayList<>();
                    for (FollowLocation followLocation : followLocationList.getFollowLocationList()) {
                        VehicleLocationInfo vehicleLocationInfo = buildFollowingLocationInfo(followLocation);
                        // Locations without a position, or whose device id matches no stored
                        // following vehicle, are dropped.
                        if (vehicleLocationInfo != null) {
                            vehicleLocationInfoList.add(vehicleLocationInfo);
                        }
                    }
                    saveVehicleLocationInfoList(vehicleLocationInfoList);
                }
                presenter.onReceivedFollowingVehicleInfoFromServer();
            }
        }, 0, 100);
    }

    private void saveVehicleLocationInfoList(List<VehicleLocationInfo> vehicleLocationInfoList) {
        for (VehicleLocationInfo vehicleLocationInfo : vehicleLocationInfoList) {
            dbManager.getVehicleLocationDB().updateVehicleLocationDataToDB(vehicleLocationInfo);
        }
    }

    /**
     * Builds a FOLLOWING row from a location, taking the name, user id, maker and model from the
     * matching stored follow entry. It returns null when the location has no position or no entry
     * matches. The address is reset to empty, and no last-updated text is set.
     */
    private VehicleLocationInfo buildFollowingLocationInfo(FollowLocation followLocation) {
        VehicleLocationInfo vehicleLocationInfo = followLocation.getPosition() == null ? null : findVehicleLocationInfoByDeviceId(followLocation.getDeviceId());
        if (vehicleLocationInfo != null) {
            vehicleLocationInfo.setFollowingType(VehicleLocationInfo.FollowingType.FOLLOWING);
            vehicleLocationInfo.setLatitude(String.valueOf(followLocation.getPosition().getLatitude()));
            vehicleLocationInfo.setLongitude(String.valueOf(followLocation.getPosition().getLongitude()));
            vehicleLocationInfo.setAddress("");
            vehicleLocationInfo.setStatus(followLocation.getIgniton());
            vehicleLocationInfo.setDirection(followLocation.getDirection());
        }
        return vehicleLocationInfo;
    }

    /**
     * Builds the ME row from the current server location and stamps it with the current time text.
     * Manufacturer and model fall back to empty strings when there is no current vehicle.
     */
    private VehicleLocationInfo buildMyVehicleLocationInfo(Location location) {
        VehicleLocationInfo vehicleLocationInfo = new VehicleLocationInfo();
        vehicleLocationInfo.setUserName("Me");
        vehicleLocationInfo.setFollowingType(VehicleLocationInfo.FollowingType.ME);
        vehicleLocationInfo.setDeviceId(this.vehicleDeviceId);
        vehicleLocationInfo.setUserId(this.userId);
        vehicleLocationInfo.setLatitude(Double.toString(location.getPosition().getLatitude()));
        vehicleLocationInfo.setLongitude(Double.toString(location.getPosition().getLongitude()));
        vehicleLocationInfo.setDirection(location.getDirection());
        vehicleLocationInfo.setStatus(location.getIgniton());
        vehicleLocationInfo.setLastTime(getLastUpdatedText());
        vehicleLocationInfo.setAddress("");
        if (managerGroup.getConnectAutoInfoManager().getCurrentVehicle() == null) {
            vehicleLocationInfo.setManufacturer("");
            vehicleLocationInfo.setModelName("");
        } else {
            vehicleLocationInfo.setManufacturer(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getMake());
            vehicleLocationInfo.setModelName(managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getModel());
        }
        return vehicleLocationInfo;
    }

    /**
     * Joins the localized last-updated label, a space, and the current time formatted by
     * DateTimeFormat.
     */
    private String getLastUpdatedText() {
        Calendar cal = Calendar.getInstance();
        String updatedTime = DateTimeFormat.get24and12TimeFormat(cal.getTimeInMillis());
        return context.getResources().getString(R.string.vehicle_location_last_updated) + " " + updatedTime;
    }

    /**
     * Reads the user on every call rather than using the cached userId. It returns an empty string
     * when no user is set, which then equals only an empty owner id.
     */
    private String getCurrentUserId() {
        User user = this.managerGroup.getConnectAutoInfoManager().getUser();
        if (user != null) {
            return user.getId();
        }
        return "";
    }

    /**
     * Scans the stored following entries and their vehicles in order. It returns a new row for the
     * first vehicle whose device id equals the given one, or null when none does.
     */
    private VehicleLocationInfo findVehicleLocationInfoByDeviceId(String deviceId) {
        VehicleLocationInfo vehicleLocationInfo = null;
        for (FollowInfo followInfo : this.managerGroup.getConnectAutoDBManager().getFollowInfoDB().getFollowingInfoList()) {
            for (Follow.Vehicle vehicle : followInfo.getVehicleList()) {
                if (TextUtils.equals(vehicle.getDeviceId(), deviceId)) {
                    vehicleLocationInfo = new VehicleLocationInfo();
                    vehicleLocationInfo.setDeviceId(deviceId);
                    vehicleLocationInfo.setUserName(followInfo.getUsername());
                    vehicleLocationInfo.setUserId(followInfo.getUserId());
                    vehicleLocationInfo.setManufacturer(vehicle.getManufacturer());
                    vehicleLocationInfo.setModelName(vehicle.getModel());
                    return vehicleLocationInfo;
                }
            }
        }
        return vehicleLocationInfo;
    }
}
