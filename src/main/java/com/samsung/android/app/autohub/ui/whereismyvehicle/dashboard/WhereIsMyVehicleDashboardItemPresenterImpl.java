/*
 * Presents the vehicle-location dashboard item: it creates its interactor, prepares a Google map
 * through GeoMap, and draws markers for the own vehicle or for all followed vehicles. Whenever the
 * interactor reports new server data, it hands the database contents to the view. The geoMap field
 * is set only once the map is ready, and the drawing and address methods do nothing before then.
 * Ignition status decides between a rotated driving icon and a parking icon. Address lookups run
 * on a new thread that stores the result and passes it to the view.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.common.utils.CreateBitmapUtil;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;
import com.samsung.android.app.autohub.common.winset.geomap.GeoMap;
import com.samsung.android.app.autohub.ui.base.BasePresenterImpl;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehicleUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WhereIsMyVehicleDashboardItemPresenterImpl extends BasePresenterImpl implements WhereIsMyVehicleDashboardItemPresenter {

    /**
     * Status value that selects the driving marker; any other value, null included, gets the
     * parking marker.
     */
    private static final String IGNITION_ON = "ON";
    private WhereIsMyVehicleDashboardItemView view;
    private Context context;
    private GeoMap geoMap;
    private WhereIsMyVehicleDashboardItemInteractor interactor;

    public WhereIsMyVehicleDashboardItemPresenterImpl(WhereIsMyVehicleDashboardItemView view, ManagerGroup managerGroup) {
        super(managerGroup);
        this.view = view;
        this.context = this.view.getCurrentApplicationContext();
        // The interactor receives this presenter so its server callbacks can call the onReceived
        // methods.
        this.interactor = new WhereIsMyVehicleDashboardItemInteractorImpl(this, context, managerGroup);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        this.interactor.onDestroy();
        super.onDestroy();
    }

    @Override
    public List<VehicleLocationInfo> getVehicleLocationInfoFromDB() {
        return this.interactor.getVehicleLocationInfoFromDB();
    }

    @Override
    public void getMapAsync(final MapView mapView, final List<VehicleLocationInfo> vehicleLocationInfoList) {
        // The list must hold at least one entry, since the ready callback draws its first element
        // with the own-vehicle marker.
        mapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                // GeoMap wraps the map taken from the MapView. Gestures are turned off and the map
                // is cleared before the first marker is added.
                geoMap = new GeoMap(mapView.getMap());
                googleMap.getUiSettings().setAllGesturesEnabled(false);
                view.onGoogleMapSync();
                googleMap.clear();
                showVehicleLocationInfoOnMapForMe(vehicleLocationInfoList.get(0));
            }
        });
        // Runs right after the async request is made, before the ready callback fires.
        this.view.setUIForGooglePlayServiceAvailable();
    }

    @Override
    public void showVehicleLocationInfoOnMapForMe(final VehicleLocationInfo vehicleLocationInfo) {
        if (geoMap != null) {
            double latitude = WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLatitude());
            double longitude = WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLongitude());
            // A driving marker is rotated by the direction value and anchored at its centre, while
            // a parking marker is anchored at its bottom centre. The camera then centres on the
            // vehicle at zoom 14.
            if (IGNITION_ON.equals(vehicleLocationInfo.getStatus())) {
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving);
                bmp = WhereIsMyVehicleUtil.getRotatedBitmap(bmp, vehicleLocationInfo.getDirection());
                geoMap.addMarkerOnMapForBitmap(new LatLng(latitude, longitude), true, bmp, 0.5f, 0.5f, null, true);
            } else {
                geoMap.addMarkerOnMap(new LatLng(latitude, longitude), false, R.drawable.ico_map_parking, 0.5f, 1f, null, true);
            }
            geoMap.showGoogleMap(new LatLng(latitude, longitude), 14);
        }
    }

    @Override
    public void showVehicleLocationInfoOnMapForFollow(List<VehicleLocationInfo> vehicleLocationInfoList) {
        if (geoMap != null) {
            LatLng targetLatLng;
            LatLng meLatLng;
            Double meLatitude = 0.0;
            Double meLongitude = 0.0;
            // A reversed copy is iterated, so the caller's list keeps its original order.
            List<VehicleLocationInfo> filteredVehicleLocationInfoList = new ArrayList(vehicleLocationInfoList);
            Collections.reverse(filteredVehicleLocationInfoList);
            for (VehicleLocationInfo vehicleLocationInfo : filteredVehicleLocationInfoList) {
                // Only an ME entry feeds the camera target. If several entries are ME, the last
                // one visited wins, which is the first one in the caller's list.
                if (vehicleLocationInfo.getFollowingType() == VehicleLocationInfo.FollowingType.ME) {
                    meLatitude = WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLatitude());
                    meLongitude = WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLongitude());
                }
                // Every entry, ME or not, gets a marker titled with its user name and anchored at
                // its bottom centre.
                meLatLng = new LatLng(WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLatitude()), WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLongitude()));
                if (IGNITION_ON.equals(vehicleLocationInfo.getStatus())) {
                    Bitmap bmp = createMarkerBitmap(vehicleLocationInfo, false);
                    geoMap.addMarkerOnMapForBitmap(new LatLng(meLatLng.latitude, meLatLng.longitude), true, bmp, 0.5f, 1f, vehicleLocationInfo.getUserName(), true);
                } else {
                    Bitmap bmp = createMarkerBitmap(vehicleLocationInfo, true);
                    geoMap.addMarkerOnMapForBitmap(new LatLng(meLatLng.latitude, meLatLng.longitude), false, bmp, 0.5f, 1f, vehicleLocationInfo.getUserName(), true);
                }
            }
            // The target sits 0.0009 degrees north of the own vehicle, so the own marker appears
            // just below the centre. For example, latitude 37.5 becomes 37.5009. With no ME entry
            // the target is 0.0009, 0.
            targetLatLng = new LatLng(meLatitude + 0.0009, meLongitude);
            geoMap.showGoogleMap(targetLatLng, 15);
        }
    }

    @Override
    public void updateVehicleLocationInfoFromServer() {
        if (interactor != null) {
            interactor.updateVehicleLocationInfoFromServer();
        }
    }

    @Override
    public void onReceivedMyVehicleInfoFromServer() {
        // Both server callbacks reload the full list from the database, so the view shows own and
        // followed rows together.
        this.view.updateVehicleLocationInfo(this.interactor.getVehicleLocationInfoFromDB());
    }

    @Override
    public void onReceivedFollowingVehicleInfoFromServer() {
        this.view.updateVehicleLocationInfo(this.interactor.getVehicleLocationInfoFromDB());
    }

    @Override
    public void getLocationAddress(final Double latitude, final Double longitude) {
        // Skipped until the map is ready. The geocoding call, the database update and the view
        // call all run on the new thread, in that order.
        if (geoMap != null) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String geoAddress = GeoMapUtil.getAddressFromPosition(
                            context,
                            latitude,
                            longitude,
                            managerGroup.getConnectAutoDBManager().getGeoLocationDB()
                    );
                    interactor.updateAddressDataToDB(geoAddress);
                    view.setVehicleLocationInfoAddress(geoAddress);
                }
            });
            thread.start();
        }
    }

    /**
     * Inflates the marker layout and sets the user name as its title. It picks the own or
     * following icon set, then the parking or driving icon, rotating driving icons by direction.
     * Finally it renders the layout to a bitmap.
     */
    private Bitmap createMarkerBitmap(VehicleLocationInfo vehicleLocationInfo, boolean isParking) {
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_vehicle_location_marker,
                new LinearLayout(context));
        ImageView markerIcon = (ImageView) view.findViewById(R.id.markerIcon);
        TextView markerTitle = (TextView) view.findViewById(R.id.markerTitle);
        markerTitle.setText(vehicleLocationInfo.getUserName());
        if (vehicleLocationInfo.getFollowingType() == VehicleLocationInfo.FollowingType.ME) {
            if (isParking) {
                markerIcon.setImageResource(R.drawable.ico_map_parking);
            } else {
                markerIcon.setImageBitmap(WhereIsMyVehicleUtil.getRotatedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving), vehicleLocationInfo.getDirection()));
            }
        } else {
            if (isParking) {
                markerIcon.setImageResource(R.drawable.ico_map_parking_following);
            } else {
                markerIcon.setImageBitmap(WhereIsMyVehicleUtil.getRotatedBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_map_driving_following), vehicleLocationInfo.getDirection()));
            }
        }
        return CreateBitmapUtil.createBitmapFromView(context, view);
    }
}
