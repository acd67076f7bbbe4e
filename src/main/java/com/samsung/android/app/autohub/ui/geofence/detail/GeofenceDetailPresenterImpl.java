/*
 * Reads geofence and vehicle data through a GeofenceInteractorImpl, turns a geofence's targets
 * into the two follow lists the view shows, draws the geofence circle on the map, and relays
 * delete progress and results to the view. The interactor is given this presenter, so it can call
 * onStartRequestedDeleteGeofence and onReceiveDeletedGeofence; those switch the progress overlay
 * on or off and choose the success or failure callback. One GeoMap wrapper is kept for the map and
 * cleared before each redraw.
 */
package com.samsung.android.app.autohub.ui.geofence.detail;

import android.content.Context;
import android.graphics.Color;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.winset.geomap.GeoMap;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractor;
import com.samsung.android.app.autohub.ui.geofence.GeofenceInteractorImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceTargetEntity;

import java.util.ArrayList;
import java.util.List;

public class GeofenceDetailPresenterImpl extends BasePresenterImpl implements GeofenceDetailPresenter {

    // member.
    private Context context;
    private GeofenceInteractor interactor;
    private GeofenceDetailView view;
    private GeoMap geoMap;

    private static final int entryListType = 0;
    private static final int exitListType = 1;

    public GeofenceDetailPresenterImpl(GeofenceDetailView geofenceDetailView, Context context, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = geofenceDetailView;
        this.context = context;
        // The interactor gets the view's application context rather than the context argument.
        this.interactor = new GeofenceInteractorImpl(this, managerGroup, view.getCurrentApplicationContext());
    }

    @Override

    public GeofenceEntity getGeoFenceById(long id) {
        return interactor.getGeofenceItemByIdFromDB(id);
    }

    @Override
    public void removeGeofenceData(long id) {
        // Wraps the id in a one-element array; the outcome arrives later through the delete
        // callbacks.
        long[] removedList = {id};
        interactor.removeGeofenceItem(removedList);
    }

    @Override
    public VehicleLocationInfo getVehicleLocationInfo(String deviceId) {
        return interactor.getVehicleLocationInfoFromDB(deviceId);
    }

    @Override
    public void refreshGeofenceTargetsList(List<GeofenceTargetEntity> targetList, int listType) {
        ArrayList<GeofenceFollowInfo> refreshedCarList = new ArrayList<>();

        if (targetList != null && targetList.size() > 0) {
            for (GeofenceTargetEntity item : targetList) {
                if((listType == entryListType && item.isEntryAlert()) || (listType == exitListType && item.isExitAlert())){
                    VehicleLocationInfo tempInfo = getVehicleLocationInfo(item.getDeviceUuid());
                    if(tempInfo != null){
                        refreshedCarList.add(new GeofenceFollowInfo(tempInfo));
                    }
                }
            }
        }

        view.refreshListView(refreshedCarList, listType);
    }

    @Override
    public void onMapReadyRes(GoogleMap googleMap, LatLng mCenter, Float mRadius) {
        // The wrapper is made once, and clearMap removes the previous circle so repeated map
        // callbacks do not stack circles.
        if(this.geoMap == null){
            this.geoMap = new GeoMap(googleMap);
        }
        this.geoMap.clearMap();
        addGeofenceCircle(mCenter.latitude, mCenter.longitude, mRadius);
    }

    @Override
    public void onStartRequestedDeleteGeofence() {
        view.showProgressCircle(true);
    }

    @Override
    public void onReceiveDeletedGeofence(boolean isRegistered) {
        view.showProgressCircle(false);
        if(isRegistered){
            view.onSuccessedDeleteGeofence();
        }else{
            view.onFailedDeleteGeofence();
        }
    }

    /**
     * The radius arrives in miles and is converted to meters for both the circle and the zoom.
     */
    private void addGeofenceCircle(double mCenterLatitude, double mCenterLongitude, float mRadius){
        float zoomLevel = calculateZoom(toMeters(mRadius));
        CircleOptions circleOptions = new CircleOptions()
                .center(new LatLng(mCenterLatitude, mCenterLongitude))
                .radius(toMeters(mRadius))
                .strokeColor(Color.parseColor("#6123948c"))
                .strokeWidth(2)
                .fillColor(Color.parseColor("#332aafa6"));
        this.geoMap.addCircleOnMap(circleOptions);
        this.geoMap.showGoogleMap(new LatLng(mCenterLatitude, mCenterLongitude), zoomLevel);
    }

    private float toMeters(float mils){
        return DistanceConverter.convert(DistanceUnit.MILE,DistanceUnit.KILOMETER,mils) * 1000;
    }

    /**
     * Picks a whole zoom level for the circle, then steps one level out. For 1 mile = 1609.344 m:
     * 1609.344 / 256 = 6.29, its log2 is 2.65, 16 − 2.65 = 13.35 truncates to 13, and minus 1
     * gives 12. Zero or negative meters fall back to 14, which is returned as 13, and a level of 1
     * or below is kept as it is.
     */
    private float calculateZoom(double meters){
        float zoomLevel;
        if(meters > 0){
            zoomLevel = (int)( 16 - Math.log(meters/256 ) / Math.log(2));
        }else{
            zoomLevel = 14.0f;
        }
        return zoomLevel > 1 ? zoomLevel - 1 : zoomLevel;
    }
}
