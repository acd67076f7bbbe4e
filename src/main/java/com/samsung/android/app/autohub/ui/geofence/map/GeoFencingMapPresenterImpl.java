/*
 * Draws a geofence on a Google map as a filled circle of the given radius around a center point.
 * The zoom is either derived from the radius or taken as the caller passes it. Either map callback
 * wraps the GoogleMap in a new GeoMap, swaps a (0, 0) point for the stored vehicle location when
 * one exists, and then calls one of the two marker methods. The stored location is read through
 * the manager group's database manager, keyed by the current vehicle's device id.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.winset.geomap.GeoMap;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;

public class GeoFencingMapPresenterImpl extends BasePresenterImpl implements GeoFencingMapPresenter {
    private Context context;
    /**
     * Assigned only by the two map callbacks, so calling a marker method before either of them
     * throws a NullPointerException.
     */
    private GeoMap geoMap;
    private GeoFencingMapView view;

    public GeoFencingMapPresenterImpl(GeoFencingMapView view, Context context, ManagerGroup managerGroup) {
        super(managerGroup);
        this.context = context;
        this.view = view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void markerAddressLocation(double latitude, double longitude, double radius) {
        geoMap.clearMap();
        float zoomLevel = zoomForRadius(radius);
        geoMap.showGoogleMap(new LatLng(latitude, longitude), zoomLevel);
        geoMap.addCircleOnMap(createCircleOptions(new LatLng(latitude, longitude), radius));
    }

    /**
     * Draws the same way as markerAddressLocation, but the camera zoom comes from the caller
     * instead of being derived from the radius.
     */
    @Override
    public void markerAddressLocationWithZoom(double latitude, double longitude, double radius, float currentZoom) {
        geoMap.clearMap();
        geoMap.showGoogleMap(new LatLng(latitude, longitude), currentZoom);
        geoMap.addCircleOnMap(createCircleOptions(new LatLng(latitude, longitude), radius));
    }

    // Picks a whole zoom level so that a circle of the given radius fits on screen.
    private float zoomForRadius(double radius) {
        float zoomLevel = 14;

        // A radius of 0 or less keeps the default of 14, which also keeps Math.log away from zero
        // and negative input.
        if (radius > 0) {
            double radiusInMeters = radius;
            double scale = radiusInMeters / 256;
            // Each doubling of the radius lowers the zoom by one, anchored at 256 m giving 16. For
            // 1024 m, scale is 4, log2 4 = 2, and the zoom is 14. For 500 m, 16 - 0.97 = 15.03,
            // which truncates to 15.
            zoomLevel = (int) (16 - Math.log(scale) / Math.log(2));
        }
        return zoomLevel;
    }


    private CircleOptions createCircleOptions(LatLng center, double radius) {
        CircleOptions circleOptions = new CircleOptions();
        circleOptions.center(center);
        circleOptions.fillColor(ContextCompat.getColor(context, R.color.colorCommonMapCircleFill));
        circleOptions.strokeColor(ContextCompat.getColor(context, R.color.colorCommonMapCircleStroke));
        circleOptions.strokeWidth(2);
        // CircleOptions takes the radius in meters, the same value that picks the zoom in
        // markerAddressLocation.
        circleOptions.radius(radius);
        return circleOptions;
    }

    @Override
    public void onMapReadyPre(GoogleMap googleMap, LatLng mapLatLng, double currentRadius) {
        geoMap = new GeoMap(googleMap);
        // A point of exactly (0, 0) means no location was chosen, so the stored vehicle location
        // is used instead when one is stored.
        if ((mapLatLng.latitude == 0) && (mapLatLng.longitude == 0)) {
            LatLng storedLatLng = getCurrentLatLng();
            if (storedLatLng != null) mapLatLng = storedLatLng;
        }
        markerAddressLocation(mapLatLng.latitude, mapLatLng.longitude, currentRadius);
    }

    @Override
    public void onMapGeofenceItemChanged(GoogleMap googleMap, LatLng mapLatLng, double currentRadius, float currentZoom) {
        geoMap = new GeoMap(googleMap);
        // Same (0, 0) fallback as onMapReadyPre; when no location is stored, the map is drawn at
        // (0, 0) itself.
        if ((mapLatLng.latitude == 0) && (mapLatLng.longitude == 0)) {
            LatLng storedLatLng = getCurrentLatLng();
            if (storedLatLng != null) mapLatLng = storedLatLng;
        }
        markerAddressLocationWithZoom(mapLatLng.latitude, mapLatLng.longitude, currentRadius, currentZoom);
    }

    @Override
    public void showProgressCircle(boolean flag) {
        view.showProgressCircle(flag);
    }

    @Override
    public float getCurrentZoomLevel(double currentRadius) {
        // Uses the same rule as markerAddressLocation, so a radius of 256 gives 16 and a radius of
        // 0 gives 14.
        return zoomForRadius(currentRadius);
    }

    @Override
    public LatLng getCurrentLatLng() {
        // Returns null when the database has no location for the vehicle; otherwise the stored
        // latitude and longitude are converted to doubles.
        VehicleLocationInfo vehicleLocationInfo = getVehicleLocationInfoFromDB();
        return vehicleLocationInfo != null ?
                new LatLng(Double.valueOf(vehicleLocationInfo.getLatitude()),
                        Double.valueOf(vehicleLocationInfo.getLongitude())) : null;
    }

    public VehicleLocationInfo getVehicleLocationInfoFromDB() {
        // When the auto info manager is unavailable, the lookup still runs, with a null vehicle
        // id.
        String vehicleId = null;
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable())
            vehicleId = managerGroup.getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        return managerGroup.getConnectAutoDBManager().getVehicleLocationDB().getVehicleLocationFromDB(vehicleId);
    }
}
