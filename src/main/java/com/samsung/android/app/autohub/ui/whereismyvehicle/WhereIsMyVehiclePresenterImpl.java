/*
 * Presenter for the vehicle location screen: it loads the user's own vehicle and followed vehicles
 * from the local database on background threads, or gathers server responses through
 * LocationDataCollector, and hands the results to the view. Map drawing goes through
 * showGoogleMap, which uses ShowGoogleMapAsync to reach the main thread before placing markers and
 * geofence circles through GeoMap. geoMap exists only after onMapReadyRes, and most drawing
 * methods do nothing while it is null. lastLatitude and lastLongitude hold the most recently
 * placed or converted position, which getDestination reads. setLocationDataScheduler must run
 * before any onLocationQueryResponse, because it creates the collector.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.utils.CreateBitmapUtil;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;
import com.samsung.android.app.autohub.common.winset.geomap.GeoMap;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;
import com.samsung.android.sdk.connectedcar.services.data.User;
import com.samsung.android.sdk.connectedcar.services.data.Vehicle;
import com.samsung.autohub.winsetlib.chart.util.DateTimeFormat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class WhereIsMyVehiclePresenterImpl extends BasePresenterImpl implements WhereIsMyVehiclePresenter {

    /**
     * Status value meaning the vehicle is driving; any other status, including null, is drawn as
     * parked.
     */
    private static final String STATUS_ON = "ON";
    private WhereIsMyVehicleView view;
    private GeoMap geoMap;
    private WhereIsMyVehicleInteractor interactor;

    private Context context;
    private User user;
    private Vehicle vehicle;
    /**
     * Set by showVehicleOnMap and setConvertToMyVehicleLocation; stays 0.0 until one of them runs.
     */
    private double lastLatitude;
    private double lastLongitude;
    /**
     * Created lazily by setLocationDataScheduler and reused for every later round of server
     * responses.
     */
    private LocationDataCollector dataCollector;

    public WhereIsMyVehiclePresenterImpl(WhereIsMyVehicleView view, Context context) {
        super(view.getManagerGroup());
        this.view = view;
        this.context = context;
        this.interactor = new WhereIsMyVehicleInteractorImpl(this, this.context, view.getManagerGroup());

        // vehicle and user stay null when the auto info manager is unavailable;
        // setConvertToMyVehicleLocation handles that case with an empty make and model.
        if (managerGroup.getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            vehicle = managerGroup.getConnectAutoInfoManager().getCurrentVehicle();
            user = managerGroup.getConnectAutoInfoManager().getUser();
        }
    }

    /**
     * Produces the label, a space and the current time, not the time the vehicle reported; it
     * builds the same text as WhereIsMyVehicleUtil.getCurrentUpdateTime.
     */
    private String getLastUpdatedText() {
        String lastTime = DateTimeFormat.get24and12TimeFormat(Calendar.getInstance().getTimeInMillis());
        String lastUpdated = context.getResources().getString(R.string.vehicle_location_last_updated);
        lastUpdated = lastUpdated + " ";
        lastUpdated = lastUpdated + lastTime;
        return lastUpdated;
    }

    /**
     * Driving vehicles get the driving icon rotated by their direction and anchored at its centre
     * (0.5, 0.5); parked vehicles get the parking icon anchored at its bottom centre (0.5, 1.0).
     */
    private void addVehicleMarker(VehicleLocationInfo vehicleInfo) {
        if (geoMap != null) {
            double latitude = WhereIsMyVehicleUtil.convertToDouble(vehicleInfo.getLatitude());
            double longitude = WhereIsMyVehicleUtil.convertToDouble(vehicleInfo.getLongitude());
            if (STATUS_ON.equals(vehicleInfo.getStatus())) {
                Bitmap marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving_2);
                Bitmap rotatedMarker = WhereIsMyVehicleUtil.getRotatedBitmap(marker, vehicleInfo.getDirection());
                geoMap.addMarkerOnMapForBitmap(new LatLng(latitude, longitude), true, rotatedMarker, 0.5f, 0.5f, null, true);
            } else {
                geoMap.addMarkerOnMap(new LatLng(latitude, longitude), false, R.drawable.ico_map_parking_2, 0.5f, 1.0f, null, true);
            }
        }
    }

    /**
     * Places two markers at the same point for each vehicle: a labelled bitmap tagged with the
     * device id, and a separate location icon. The coordinates are also stored for getDestination,
     * so when several vehicles are drawn in a row, the last one drawn wins.
     */
    private void showVehicleOnMap(VehicleLocationInfo vehicleInfo, boolean zoomTo) {
        if (geoMap != null) {
            double latitude = WhereIsMyVehicleUtil.convertToDouble(vehicleInfo.getLatitude());
            double longitude = WhereIsMyVehicleUtil.convertToDouble(vehicleInfo.getLongitude());
            lastLatitude = latitude;
            lastLongitude = longitude;
            if (STATUS_ON.equals(vehicleInfo.getStatus())) {
                // parked=false makes the label show the rotated driving icon instead of the
                // parking icon.
                Bitmap markerBitmap = createMarkerBitmap(vehicleInfo, false);
                geoMap.addMarkerOnMapForBitmap(new LatLng(latitude, longitude), true, markerBitmap,
                        0.5f, 1.0f, vehicleInfo.getDeviceId(), zoomTo);

                // The location icon uses the plain driving drawable only for FollowingType.ME and
                // the following variant for every other type.
                geoMap.addMarkerOnMapForVehicleLocation(new LatLng(latitude, longitude), false, getRotatedDrivingBitmap(
                        vehicleInfo.getFollowingType(), vehicleInfo.getDirection()), 0.5f, 1.0f, vehicleInfo.getDeviceId());

            } else {
                Bitmap markerBitmap = createMarkerBitmap(vehicleInfo, true);
                geoMap.addMarkerOnMapForBitmap(new LatLng(latitude, longitude), false, markerBitmap,
                        0.5f, 1.0f, vehicleInfo.getDeviceId(), zoomTo);

                geoMap.addMarkerOnMapForVehicleLocation(new LatLng(latitude, longitude), false,
                        getParkedIconRes(vehicleInfo.getFollowingType()), 0.5f, 1.0f,
                        vehicleInfo.getDeviceId());
            }
        }
    }

    /**
     * Every type other than ME, including null, gets the following variant.
     */
    private int getParkedIconRes(VehicleLocationInfo.FollowingType followingType) {
        return followingType == VehicleLocationInfo.FollowingType.ME ? R.drawable.ico_map_parking_2
                : R.drawable.ico_map_parking_2_following;
    }

    /**
     * Decodes a new bitmap on each call, then rotates it by direction degrees through
     * WhereIsMyVehicleUtil.getRotatedBitmap.
     */
    private Bitmap getRotatedDrivingBitmap(VehicleLocationInfo.FollowingType followingType, int direction) {
        Bitmap bitmap = followingType == VehicleLocationInfo.FollowingType.ME
                ? BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving_2)
                : BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving_2_following);
        return WhereIsMyVehicleUtil.getRotatedBitmap(bitmap, direction);
    }

    /**
     * Renders the marker layout to a bitmap: the user name becomes the title, and the icon depends
     * on two choices, ME or following, and parked or driving.
     */
    private Bitmap createMarkerBitmap(VehicleLocationInfo vehicleInfo, boolean parked) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a non-null root, inflate attaches the layout to the new LinearLayout and returns
        // that LinearLayout, so customMarker is the wrapper; findViewById still reaches the
        // children inside it.
        View customMarker = inflater.inflate(R.layout.item_vehicle_location_marker, new LinearLayout(context));
        TextView markerTitle = (TextView) customMarker.findViewById(R.id.markerTitle);
        markerTitle.setText(vehicleInfo.getUserName());

        ImageView markerIcon = (ImageView) customMarker.findViewById(R.id.markerIcon);
        if (vehicleInfo.getFollowingType() == VehicleLocationInfo.FollowingType.ME) {
            if (parked) {
                markerIcon.setImageResource(R.drawable.ico_map_parking_2);
            } else {
                markerIcon.setImageBitmap(WhereIsMyVehicleUtil.getRotatedBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving_2),
                        vehicleInfo.getDirection()));
            }
        } else {
            if (parked) {
                markerIcon.setImageResource(R.drawable.ico_map_parking_2_following);
            } else {
                markerIcon.setImageBitmap(WhereIsMyVehicleUtil.getRotatedBitmap(
                        BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving_2_following),
                        vehicleInfo.getDirection()));
            }
        }

        return CreateBitmapUtil.createBitmapFromView(context, customMarker);
    }

    @Override
    public void showMarker(String userName) {
        if (geoMap != null) {
            geoMap.showMarker(userName);
        }
    }

    @Override
    public void clearGoogleMap() {
        if (geoMap != null) {
            geoMap.clearMap();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
        view.showActionBar();
        view.setActionBarBackButton(true);
        view.setActionBarTitle(R.string.vehicle_location);
    }

    @Override
    public void onDestroy() {
        interactor.onDestroy();
        super.onDestroy();
    }

    /**
     * The GeoMap wrapper is built only on the first call, so rotate gestures are disabled and
     * marker clicks blocked once; the Play services result is reported to the view on every call.
     */
    @Override
    public void onMapReadyRes(GoogleMap googleMap) {
        if (geoMap == null) {
            geoMap = new GeoMap(googleMap);
            geoMap.setRotateGesturesEnabled(false);
            geoMap.setBlockMarkerClickEvent();
        }

        boolean avilableGooglePlayServices = WhereIsMyVehicleUtil.IsGooglePlayServicesAvailable(context);
        view.isGooglePlayServicesAvailable(avilableGooglePlayServices);
    }

    /**
     * Runs on a plain worker thread and calls the view from that thread. A missing database record
     * shows the no-data state; otherwise the single record becomes the one-element list passed to
     * the view.
     */
    private Runnable myVehicleLoader = new Runnable() {
        @Override
        public void run() {
            VehicleLocationInfo myVehicleInfo = interactor.getVehicleLocationInfoFromDB(vehicle.getDeviceId());
            if (myVehicleInfo == null) {
                view.showNoData(true);
            } else {
                List<VehicleLocationInfo> vehicleInfoList = new ArrayList<>();
                vehicleInfoList.add(myVehicleInfo);

                view.setMyVehicle(myVehicleInfo);
                view.showGoogleMap(vehicleInfoList, null);
            }
        }
    };

    @Override
    public void getMyVehicleLocationFromDB() {
        new Thread(myVehicleLoader).start();
    }

    /**
     * Reads the followed vehicles and geofences for this device and user. The ME entry sets my
     * vehicle and sends the whole list, followers included, with the geofences to the map. Every
     * other entry goes to the follower list, which is shown with zoomTo=false. If no entry is ME,
     * the map is not requested; if several are, it is requested once for each.
     */
    private Runnable followingLoader = new Runnable() {
        @Override
        public void run() {
            List<VehicleLocationInfo> vehicleLocationList = interactor.getVehicleLocationInfoListFromDB(vehicle.getDeviceId(),
                    user.getId());
            List<GeofenceEntity> geofenceList = interactor.getGeoFenceEntityFromDB();
            if (vehicleLocationList == null) {
                view.showNoData(true);
            } else {
                List<VehicleLocationInfo> followingListExceptMe = new ArrayList<>();
                for (VehicleLocationInfo info : vehicleLocationList) {
                    if (info.getFollowingType() == VehicleLocationInfo.FollowingType.ME) {
                        view.setMyVehicle(info);
                        view.showGoogleMap(vehicleLocationList, geofenceList);
                    } else {
                        followingListExceptMe.add(info);
                    }
                }
                view.setFollowingOnView(followingListExceptMe, false);
            }
        }
    };

    @Override
    public void getMeAndFollowVehicleLocationFromDB() {
        new Thread(followingLoader).start();
    }

    /**
     * Starts a round of server responses. pending=true waits until all three query types have
     * answered; pending=false publishes each response as it arrives. reset runs first and clears
     * pending along with the data left from the previous round, so setPending has to come after
     * it.
     */
    @Override
    public void setLocationDataScheduler(boolean pending) {
        if (dataCollector == null) {
            dataCollector = new LocationDataCollector();
        }

        dataCollector.reset();
        dataCollector.setPending(pending);
    }

    @Override
    public void requestMyVehicleLocationFromServer() {
        if (interactor != null) {
            interactor.requestMyVehicleLocation();
        }
    }

    @Override
    public void requestFollowListFromServer() {
        if (interactor != null) {
            interactor.requestFollowList();
        }
    }

    @Override
    public void requestGeofenceFromServer() {
        if (interactor != null) {
            interactor.requestGeofence();
        }
    }

    /**
     * Builds a geo URI that searches for the last position, e.g. 37.5 and 127.0 give
     * "geo:0,0?q=37.5,127.0"; before any position is set it yields "q=0.0,0.0".
     */
    @Override
    public String getDestination() {
        return "geo:0,0?q=" + lastLatitude + "," + lastLongitude;
    }

    /**
     * Runs on the thread pool so that onPostExecute draws on the main thread; this lets
     * worker-thread callers such as the collector use it.
     */
    @Override
    public void showGoogleMap(List<VehicleLocationInfo> data, List<GeofenceEntity> geofenceList) {
        MapContent mapContent = new MapContent(data, geofenceList);
        new ShowGoogleMapAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mapContent);
    }

    /**
     * doInBackground does no work and returns its input; the task is used only to get the result
     * onto the main thread.
     */
    public class ShowGoogleMapAsync extends AsyncTask<MapContent, MapContent, MapContent> {
        @Override
        protected MapContent doInBackground(MapContent... mapContents) {
            return mapContents[0];
        }

        @Override
        protected void onPostExecute(MapContent mapContent) {
            super.onPostExecute(mapContent);
            addVehicleMarkers(mapContent.vehicles);
            if(geoMap != null && mapContent.geofences != null && mapContent.geofences.size() > 0){
                drawGeofences(mapContent.geofences);
            }
        }

        /**
         * A reversed copy makes the first list entry the last one drawn. For example, [me, A, B]
         * is drawn as B, A, me, so the stored last position ends up as mine. The camera is centred
         * at zoom 14 on the ME vehicle.
         */
        private void addVehicleMarkers(List<VehicleLocationInfo> data) {
            List<VehicleLocationInfo> newVehicleList = new ArrayList<>(data);
            Collections.reverse(newVehicleList);
            for (VehicleLocationInfo vehicle : newVehicleList) {
                showVehicleOnMap(vehicle, true);
                if (geoMap != null && vehicle.getFollowingType() == VehicleLocationInfo.FollowingType.ME) {
                    geoMap.showGoogleMap(new LatLng(WhereIsMyVehicleUtil.convertToDouble(vehicle.getLatitude()), WhereIsMyVehicleUtil.convertToDouble(vehicle.getLongitude())), 14);
                }
            }
        }

        /**
         * Draws one circle per geofence at its centre, with the radius converted to meters; it is
         * only called when geoMap is set and the list is not empty.
         */
        private void drawGeofences(List<GeofenceEntity> geofenceList) {
            for(GeofenceEntity geofence : geofenceList){
                LatLng center = new LatLng(geofence.getGeofence().getCenterLocation().getLatitude(), geofence.getGeofence().getCenterLocation().getLongitude());
                geoMap.addCircleOnMap(new CircleOptions().center(center)
                        .radius(toMeters(geofence.getGeofence().getRadius()))
                        .strokeColor(Color.parseColor("#6123948c"))
                        .strokeWidth(2)
                        .fillColor(Color.parseColor("#332aafa6")));
            }
        }

        /**
         * The geofence radius is stored in miles or kilometers, but CircleOptions.radius expects
         * meters. So it is converted to kilometers and multiplied by 1000, e.g. 1 mile becomes
         * 1609 m and 1 km 1000 m.
         */
        private double toMeters(Geofence.Radius radius){
            // Every unit other than MILE is treated as kilometers.
            DistanceUnit unit = radius.getUnit() == Geofence.Radius.Unit.MILE ? DistanceUnit.MILE : DistanceUnit.KILOMETER;
            return DistanceConverter.convert(unit, DistanceUnit.KILOMETER, radius.getValue()) * 1000;
        }
    }

    /**
     * Builds an ME record, named "Me", from raw coordinates. The address comes from GeoMapUtil
     * using the geo-location database, the last time is the current time, and the coordinates are
     * stored as strings that convertToDouble later turns back into numbers.
     */
    @Override
    public VehicleLocationInfo setConvertToMyVehicleLocation(double latitude, double longitude, int direction, String status) {
        VehicleLocationInfo vehicleLocationInfo = new VehicleLocationInfo();
        lastLatitude = latitude;
        lastLongitude = longitude;

        if (vehicle == null) {
            vehicleLocationInfo.setManufacturer("");
            vehicleLocationInfo.setModelName("");
        } else {
            vehicleLocationInfo.setDeviceId(vehicle.getDeviceId());
            // user is assigned together with vehicle in the constructor.
            vehicleLocationInfo.setUserId(user.getId());
            vehicleLocationInfo.setManufacturer(vehicle.getMake());
            vehicleLocationInfo.setModelName(vehicle.getModel());
        }

        vehicleLocationInfo.setUserName("Me");
        String address = GeoMapUtil.getAddressFromPosition(context, latitude, longitude,
                managerGroup.getConnectAutoDBManager().getGeoLocationDB());
        vehicleLocationInfo.setAddress(address);

        vehicleLocationInfo.setLatitude(Double.toString(latitude));
        vehicleLocationInfo.setLongitude(Double.toString(longitude));

        vehicleLocationInfo.setStatus(status);
        vehicleLocationInfo.setLastTime(getLastUpdatedText());
        vehicleLocationInfo.setDirection(direction);
        vehicleLocationInfo.setFollowingType(VehicleLocationInfo.FollowingType.ME);

        return vehicleLocationInfo;
    }

    @Override
    public void showDetailInfoWindow(View customView, String markerTag) {
        geoMap.showDetailInfoWindowOnMap(customView, markerTag);
    }


    @Override
    public void onResponseNumberOfFollowing(int numberOfFollowing) {
        view.setNumberOfFollowing(numberOfFollowing);
    }

    /**
     * followingType picks the collector slot: 0 is my vehicle, 1 is following vehicles, 2 is
     * geofences.
     */
    @Override
    public void onLocationQueryResponse(List<?> list, int followingType) {
        dataCollector.onQueryResult(list, followingType);
    }

    /**
     * Holds up to three server responses for one refresh round and decides whether to publish them
     * one at a time or together.
     */
    private class LocationDataCollector {
        /**
         * One expected response per query type, 0 to 2.
         */
        private final byte expectedResponses = 3;
        private VehicleLocationInfo myVehicleInfo;
        private List<GeofenceEntity> geofenceList;
        private List<VehicleLocationInfo> followingList;
        private boolean pending = false;

        private AtomicInteger responseCount = new AtomicInteger(0);

        public void onQueryResult(List<?> list, int followingType) {
            // 0: my vehicle, 1: following vehicles, 2: geofences
            switch (followingType) {
                case 0:
                    // Every type-0 response is counted, even a null or empty list; an empty list
                    // leaves myVehicleInfo as it was.
                    responseCount.incrementAndGet();
                    if (list != null && list.size() > 0) {
                        myVehicleInfo = (VehicleLocationInfo) list.get(0);
                    }

                    break;
                case 1:
                    responseCount.incrementAndGet();
                    // null is stored as is; it publishes as no followers and is skipped when the
                    // map list is built.
                    followingList = (List<VehicleLocationInfo>) list;
                    break;
                case 2:
                    responseCount.incrementAndGet();
                    geofenceList = (List<GeofenceEntity>) list;
                    break;
                // Unknown types are not counted, but dispatchResult still runs; in immediate mode
                // it reaches the following-list branch.
                default:
                    break;
            }

            dispatchResult(followingType);
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        /**
         * In immediate mode, a type-0 response with a vehicle shows the map with only that
         * vehicle. Any other case, including type 0 with no data and type 2, refreshes the
         * follower list with whatever followingList holds, possibly null.
         */
        private void dispatchResult(int followingType) {
            if (pending) {
                publishIfAllReceived();
            } else { // if there is only one response
                if (followingType == 0 && myVehicleInfo != null) {
                    List<VehicleLocationInfo> vehicleInfoList = new ArrayList<>();
                    vehicleInfoList.add(myVehicleInfo);

                    view.setMyVehicle(myVehicleInfo);
                    showGoogleMap(vehicleInfoList, null);
                } else {
                    view.setFollowingOnView(followingList, true);
                }
            }
        }

        /**
         * Publishes once the count equals 3, then resets. Because the count ignores type, two
         * type-1 responses plus one type-0 response also reach 3, with geofenceList still null.
         */
        private void publishIfAllReceived() {
            if (responseCount.get() == expectedResponses) {
                List<VehicleLocationInfo> vehicleList = new ArrayList<>();
                view.setMyVehicle(myVehicleInfo);
                view.setFollowingOnView(followingList, true);
                if (myVehicleInfo != null) {
                    vehicleList.add(myVehicleInfo);
                }
                if (followingList != null) {
                    vehicleList.addAll(followingList);
                }

                showGoogleMap(vehicleList, geofenceList);
                reset();
            }
        }

        /**
         * Clearing pending means later responses are published immediately until
         * setLocationDataScheduler starts a new round.
         */
        private void reset() {
            pending = false;
            followingList = null;
            myVehicleInfo = null;
            geofenceList = null;
            responseCount.set(0);
        }
    }

    /**
     * Carries the vehicles and geofences through ShowGoogleMapAsync in a single argument.
     */
    private static class MapContent {
        List<GeofenceEntity> geofences;
        List<VehicleLocationInfo> vehicles;

        public MapContent(List<VehicleLocationInfo> data, List<GeofenceEntity> fences) {
            vehicles = data;
            geofences = fences;
        }

    }
}
