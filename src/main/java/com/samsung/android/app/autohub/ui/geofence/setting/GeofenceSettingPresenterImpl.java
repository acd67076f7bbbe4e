/*
 * Presenter for the geofence setting screen. It passes add and modify requests and database
 * lookups to a GeofenceInteractorImpl built around itself. It turns the interactor's results into
 * view updates: the progress circle, success or failure, and the followed-vehicle list. It also
 * draws the fence on a Google map as a translucent circle sized from a radius in miles. The map
 * wrapper is created on the first map-ready call and reused, and is cleared before each redraw.
 */
package com.samsung.android.app.autohub.ui.geofence.setting;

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

public class GeofenceSettingPresenterImpl extends BasePresenterImpl implements GeofenceSettingPresenter{
    private GeofenceSettingView view;
    private GeofenceInteractor interactor;
    private GeoMap geoMap;

    private Context context;

    /**
     * Action codes accepted by setGeoFenceData; any other value makes that call do nothing.
     */
    private static final int ACTION_ADD = 0;
    private static final int ACTION_MODIFY = 1;
    public GeofenceSettingPresenterImpl(GeofenceSettingView view, Context context, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.context = context;

        // The interactor gets this presenter and the view's application context, not the context
        // argument.
        interactor = new GeofenceInteractorImpl(this, managerGroup, view.getCurrentApplicationContext());
    }

    @Override
    public void setGeoFenceData(GeofenceEntity entity, int action, long rowId) {
        // ACTION_ADD ignores rowId; ACTION_MODIFY uses it to select the stored row to overwrite.
        if(action == ACTION_ADD) {
            addGeoFenceData(entity);

        } else if(action == ACTION_MODIFY){
            modifiedGeoFencdData(rowId, entity);
        }

    }

    @Override
    public void refreshVehicleListView(List<GeofenceFollowInfo> vehicleController, int alertType) {
        view.refreshListView(vehicleController, alertType);
    }

    @Override
    public void refreshTargetsListView(List<GeofenceTargetEntity> followVehicles, int alertType) {
        // A target is kept only if it has the flag for this alert type and its device has a stored
        // location. An alertType other than 0 or 1 gives an empty list, which is still pushed to
        // the view.
        List<GeofenceFollowInfo> followInfos = new ArrayList<>();
        for(GeofenceTargetEntity entity: followVehicles){
            // 0: entry alert, 1: exit alert
            if(alertType == 0) {
                if(entity.isEntryAlert()) {
                    VehicleLocationInfo locationInfo = getVehicleLocationInfo(entity.getDeviceUuid());
                    if (locationInfo != null){
                        GeofenceFollowInfo followInfo = new GeofenceFollowInfo(locationInfo);
                        followInfos.add(followInfo);
                    }
                }
            } else if(alertType == 1) {
                if(entity.isExitAlert()) {
                    if(getVehicleLocationInfo(entity.getDeviceUuid())!= null){
                        GeofenceFollowInfo followInfo = new GeofenceFollowInfo(getVehicleLocationInfo(entity.getDeviceUuid()));
                        followInfos.add(followInfo);
                    }
                }
            }
        }
        view.refreshListView(followInfos, alertType);
    }

    @Override
    public GeofenceEntity getGeoFenceItemById(long rowId) {
        return interactor.getGeofenceItemByIdFromDB(rowId);
    }

    @Override
    public VehicleLocationInfo getVehicleLocationInfo(String deviceUuid) {
        return interactor.getVehicleLocationInfoFromDB(deviceUuid);
    }


    @Override
    public void onStartRequestSettingGeofence() {
        view.showProgressCircle(true);
}

    @Override
    public void onReceivedSettingGeofence(boolean isDefaultGeofence) {
        // The progress circle is hidden before either outcome is reported, so it clears on failure
        // as well as on success.
        view.showProgressCircle(false);
        if(isDefaultGeofence) {
            view.onSuccessedSettingGeofence();
                } else {
            view.onFailedSettingGeofence();
        }
    }

    @Override
    public LatLng getCurrentLatLng(){
        // If the auto info manager is unavailable, deviceUuid stays null and is passed to the
        // interactor as null.
        String deviceUuid = null;
        if(managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            deviceUuid = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }
        return interactor.getVehicleLatitudeLongitudeFromDB(deviceUuid);
    }


    @Override
    public void onMapReadyRes(GoogleMap googleMap, LatLng latlng, Float radiusZoom) {
        // The first GoogleMap given is kept and reused; clearMap removes the previous circle
        // before the new one is drawn.
        if (geoMap == null) {
            geoMap = new GeoMap(googleMap);
        }
        geoMap.clearMap();
        // radiusZoom is unboxed here, so a null value throws NullPointerException.
        showRadiusOnMap(latlng.latitude, latlng.longitude, radiusZoom);
    }




    /**
     * Colors in #AARRGGBB form, alpha first, parsed with Color.parseColor for the fence fill and
     * outline.
     */
    private static final String FILL_COLOR = "#332aafa6";
    private static final String BORDER_COLOR = "#6123948c";

    private void showRadiusOnMap(double lat, double lng, float radius) {
        // The radius arrives in miles and becomes meters, the unit CircleOptions.radius takes; the
        // same meter value sets the zoom, so larger fences zoom further out.
        final float meter =  mileToMeter(radius);
        float zoomLevel = calculateZoomLevel(meter);
        geoMap.addCircleOnMap(new com.google.android.gms.maps.model.CircleOptions()
                .center(new LatLng(lat, lng))
                .radius(meter)
                .strokeColor(Color.parseColor(BORDER_COLOR))
                .strokeWidth(2.0f)
                .fillColor(Color.parseColor(FILL_COLOR))); // In meters
        geoMap.showGoogleMap(new com.google.android.gms.maps.model.LatLng(lat, lng), zoomLevel);
    }


    private float mileToMeter(float radius) {
        // Miles go to kilometers, then are multiplied by 1000; one mile gives about 1.609 km, so
        // about 1609 m.
        float meter = DistanceConverter.convert(DistanceUnit.MILE, DistanceUnit.KILOMETER, radius) * 1000;
        return meter;
    }

    private float calculateZoomLevel(double screenWidth) {
        double widthInPixels = screenWidth;
        int zoomMultiplier = 1;
        if (widthInPixels > 0) {
            // 16 minus log2(meters / 256), truncated toward zero: for 1609 m, 1609 / 256 is about
            // 6.29, log2 is about 2.65, and 16 - 2.65 = 13.35 truncates to 13.
            zoomMultiplier = (int) (16 - Math.log(widthInPixels / 256) / Math.log(2));
        } else {
            // Zero or negative widths fall back to 14.
            zoomMultiplier = 14;
        }
        // One level is subtracted unless the value is 1 or less, so the 1609 m example ends at 12
        // and the fallback at 13.
        if (zoomMultiplier > 1) {
            zoomMultiplier = zoomMultiplier - 1;
        }
        return zoomMultiplier;
    }


    /**
     * setGeoFenceData dispatches to these two methods, which pass the entity straight to the
     * interactor.
     */
    public void addGeoFenceData(GeofenceEntity entity) {
        interactor.addGeofenceItem(entity);
    }

    public void modifiedGeoFencdData(long rowId, GeofenceEntity entity) {
        interactor.updateGeofenceItem(rowId, entity);
    }

}
