/*
 * A dashboard card that shows the user's own vehicle on a map, with its name, driving or parked
 * status, and address. onCreateViewHolder creates the presenter, binds the views, shows cached
 * locations from the DB, then asks the server for fresh data. The presenter's results come back
 * through updateVehicleLocationInfo, setVehicleLocationInfoAddress and onGoogleMapSync, and their
 * UI changes are posted to the main looper. vehicleLocations is the shared state read by the map
 * and info-panel code, and a list with no ME entry shows the empty view. Without Google Play
 * services the map and ripple overlay are removed and the whole card becomes the click target.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.AutoHubApplicationInterface;
import com.samsung.android.app.autohub.common.interfaces.DashboardItemUpdateListener;
import com.samsung.android.app.autohub.common.interfaces.ManagerGroup;
import com.samsung.android.app.autohub.ui.base.BaseDashboardItem;
import com.samsung.android.app.autohub.ui.dashboard.DashboardLifeCycleState;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehicleUtil;

import java.util.List;

public class WhereIsMyVehicleDashboardItem extends BaseDashboardItem implements WhereIsMyVehicleDashboardItemView {
    /**
     * Any other status, null included, is shown as parked.
     */
    private static final String DRIVING_STATUS_ON = "ON";
    private final Context context;
    private View dashboardView;
    private View rippleView;
    private MapView mapView;
    private WhereIsMyVehicleDashboardItemPresenter presenter;
    private ManagerGroup managerGroup;
    /**
     * Last list received from the DB or server; null until onCreateViewHolder reads the DB.
     */
    private List<VehicleLocationInfo> vehicleLocations = null;
    /**
     * Starts true, so setUIForGooglePlayServiceAvailable restores views only after an earlier
     * switch to unavailable.
     */
    private boolean googlePlayAvailable = true;

    private TextView nameText;
    private TextView statusText;
    private TextView addressText;

    // Resizes the rippleView when the view size changes
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Fires once per registration: resizeRippleView removes the listener, so each place
            // that adds it again arms one more resize.
            resizeRippleView(dashboardView.getWidth(), dashboardView.getHeight());
        }
    };

    // onClickListener for the view
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.dashboard_where_is_my_vehicle:
                    // A click on the card launches at once; a click on the ripple waits 230 ms,
                    // per the delay note on launchVehicleLocation.
                    launchVehicleLocation(view, 0);
                    break;
                case R.id.ripple_effect_view:
                    launchVehicleLocation(view, 230);
                    break;
                default:
                    break;
            }
        }
    };

    public WhereIsMyVehicleDashboardItem(View dashboardView, int type) {
        super(dashboardView, R.layout.dashboard_where_is_my_vehicle_layout, type);
        // dashboardView's context must be an Activity, and its Application must implement
        // AutoHubApplicationInterface, or these casts throw.
        context = viewHolder.itemView.getContext();
        Activity mainActivity = (Activity) dashboardView.getContext();
        AutoHubApplicationInterface autoHubApplication = (AutoHubApplicationInterface) mainActivity.getApplication();
        this.managerGroup = autoHubApplication.getManagerGroup();
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void onDetachedViewHolder() {

    }

    @Override
    public void updateDashboardItem(DashboardItemUpdateListener dashboardItemUpdateListener) {
        super.updateDashboardItem(dashboardItemUpdateListener);
        // presenter is null until onCreateViewHolder, so a server refresh is only requested after
        // the card has been created.
        if(presenter != null) {
            presenter.updateVehicleLocationInfoFromServer();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder() {
        presenter = new WhereIsMyVehicleDashboardItemPresenterImpl(this, managerGroup);
        presenter.onCreate();
        bindViews();
        // Cached DB data lets the card draw before the server replies.
        vehicleLocations = presenter.getVehicleLocationInfoFromDB();
        // Show the empty view unless the list holds the user's own vehicle
        if (vehicleLocations == null || vehicleLocations.size() <= 0 || !hasOwnVehicle(vehicleLocations)) {
            showNoData(true);
        } else {
            // Showing map to get updated address and marker location
            showMap();
        }
        // The server refresh is requested whatever the cached state; its result arrives through
        // updateVehicleLocationInfo.
        presenter.updateVehicleLocationInfoFromServer();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder() {
        // Reapplies the stored list on each bind; a null or empty list leaves the views unchanged.
        if (vehicleLocations != null && vehicleLocations.size() > 0) {
            updateVehicleLocationInfo(vehicleLocations);
        }
    }

    @Override
    public void onDashboardLifeCycleChanged(int lifeCycleState) {

        Handler handler = new Handler(Looper.getMainLooper());
        // Acts only on ONRESUME and only once bindViews has set rippleView; the ripple is shown
        // again only if Play services are available.
        if (rippleView != null && (DashboardLifeCycleState.ONRESUME == lifeCycleState)) {
            if (WhereIsMyVehicleUtil.IsGooglePlayServicesAvailable(context)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        rippleView.setVisibility(View.VISIBLE); // on resume
                    }
                });
            }
        }
    }

    @Override
    public void updateVehicleLocationInfo(List<VehicleLocationInfo> vehicleLocations) {
        // As on creation, a list without the user's own vehicle shows the empty view.
        this.vehicleLocations = vehicleLocations;

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Unlike onCreateViewHolder there is no size check here; an empty list still ends
                // in the empty view because hasOwnVehicle returns false for it.
                if (WhereIsMyVehicleDashboardItem.this.vehicleLocations == null || !hasOwnVehicle(WhereIsMyVehicleDashboardItem.this.vehicleLocations)) {
                    showNoData(true);
                } else {
                    showNoData(false);
                    // Registered again so the ripple is resized to the card after the location
                    // container becomes visible.
                    dashboardView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                    showMap();
                }
                // Reached in both branches, so the base class learns the update has finished even
                // when the empty view is shown.
                dashboardItemUpdateCompleted();
            }
        });
    }

    @Override
    public void setVehicleLocationInfoAddress(final String address) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the TextView is changed on the main thread.
                addressText.setText(address);
            }
        });
    }

    @Override
    public Context getCurrentApplicationContext() {
        // Returns the item view's context captured in the constructor.
        return this.context;
    }

    @Override
    public void onGoogleMapSync() {
        // Fills the map marker and info panel from the current list's ME entry.
        updateMyVehicleInfo();
    }

    /**
     * Returns true at the first ME entry; an empty list returns false.
     */
    private boolean hasOwnVehicle(List<VehicleLocationInfo> vehicleLocations) {
        boolean vehicleInfo = false;

        for (VehicleLocationInfo vehicleLocationInfo : vehicleLocations) {
            if (VehicleLocationInfo.FollowingType.ME == vehicleLocationInfo.getFollowingType()) {
                vehicleInfo = true;
                break;
            }
        }
        return vehicleInfo;
    }

    private void bindViews() {
        dashboardView = viewHolder.itemView.findViewById(R.id.dashboard_where_is_my_vehicle);
        rippleView = viewHolder.itemView.findViewById(R.id.ripple_effect_view);
        // At first only the ripple takes clicks; dashboardView gets the listener only when Play
        // services are unavailable.
        rippleView.setOnClickListener(clickListener);

        nameText = (TextView) viewHolder.itemView.findViewById(R.id.myVehicleUserName);
        statusText = (TextView) viewHolder.itemView.findViewById(R.id.myvehiclestatus);
        addressText = (TextView) viewHolder.itemView.findViewById(R.id.vehicleadress);

        // Need to wait until the dashboard view is drawn to capture the width and height
        dashboardView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void setUIForGooglePlayServiceAvailable() {
        // When Play services are unavailable, the ripple and info container are hidden and the map
        // view is destroyed. When they become available again after that, these views are restored
        // and the ripple is resized again.
        if (WhereIsMyVehicleUtil.IsGooglePlayServicesAvailable(context)) {
            if (!googlePlayAvailable) {
                googlePlayAvailable = true;
                rippleView.setOnClickListener(clickListener);
                rippleView.setVisibility(View.VISIBLE);
                dashboardView.setOnClickListener(null);
                dashboardView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                viewHolder.itemView.findViewById(R.id.myVehicleInfContainer).setVisibility(View.VISIBLE);
            }
        } else {
            googlePlayAvailable = false;
            rippleView.setOnClickListener(null);
            rippleView.setVisibility(View.GONE);
            dashboardView.setOnClickListener(clickListener);
            viewHolder.itemView.findViewById(R.id.myVehicleInfContainer).setVisibility(View.GONE);
            if (mapView != null) {
                mapView.onDestroy();
                // Cleared after onDestroy so the next showMap builds a fresh map view instead of
                // reusing the destroyed one.
                mapView = null;
            }
        }
    }

    private void showMap() {
        // The map view is created once and reused; each call asks the presenter to load the map
        // asynchronously with the current list.
        if (mapView == null) {
            mapView = createMapView();
        }
        if(presenter != null) {
            presenter.getMapAsync(mapView, vehicleLocations);
        }
    }

    private MapView createMapView() {
        //map parent view
        View mapParentView = viewHolder.itemView.findViewById(R.id.googleMapParentView);
        // The parent's height is set before the map view is set up, so the map takes the height
        // the util returns.
        mapParentView.getLayoutParams().height = WhereIsMyVehicleUtil.getMapViewHeight(context);

        MapView googleMapView = (MapView) viewHolder.itemView.findViewById(R.id.googleMapView);
        // MapView requires its owner to forward lifecycle calls; here onCreate gets an empty
        // Bundle and onResume follows at once.
        googleMapView.onCreate(new Bundle());
        googleMapView.onResume();
        try {
            // If initialization throws, the stack trace is printed and the map view is still
            // returned.
            MapsInitializer.initialize(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return googleMapView;
    }

    private void updateMyVehicleInfo() {
        VehicleLocationInfo vehicleLocationInfo = null;
        if (vehicleLocations != null) {
            // The card shows the driver's own (ME) entry: the list comes in no fixed order and
            // also holds followed members' vehicles.
            for (VehicleLocationInfo info : vehicleLocations) {
                if (VehicleLocationInfo.FollowingType.ME == info.getFollowingType()) {
                    // No break, so if the list holds several ME entries the last one is shown.
                    vehicleLocationInfo = info;
                }
            }
        }
        if (vehicleLocationInfo != null) {
            if(presenter != null) {
                presenter.showVehicleLocationInfoOnMapForMe(vehicleLocationInfo);
                // Latitude and longitude are converted to doubles for the address lookup; the
                // address comes back later through setVehicleLocationInfoAddress.
                presenter.getLocationAddress(WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLatitude()), WhereIsMyVehicleUtil.convertToDouble(vehicleLocationInfo.getLongitude()));
            }
            nameText.setText(vehicleLocationInfo.getUserName());
            setDrivingStatus(vehicleLocationInfo.getStatus());
        }
    }

    /**
     * Shows the empty view
     */
    private void showNoData(boolean showNoData) {
        if (showNoData) {
            // The location container and the no_data view are shown as a pair: exactly one is
            // visible after each call.
            dashboardView.findViewById(R.id.dashboard_vehicle_location_container).setVisibility(View.GONE);
            dashboardView.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            dashboardView.findViewById(R.id.dashboard_vehicle_location_container).setVisibility(View.VISIBLE);
            dashboardView.findViewById(R.id.no_data).setVisibility(View.GONE);
        }
    }

    private void setDrivingStatus(String status) {
        if (DRIVING_STATUS_ON.equals(status)) {
            statusText.setText(context.getString(R.string.vehicle_location_driving));
        } else {
            statusText.setText(context.getString(R.string.vehicle_location_parked));
        }
    }

    /**
     * Resize the ripple view when the dashboard card is resized
     */
    private void resizeRippleView(int width, int height) {
        // New RelativeLayout params of the card's pixel size replace any earlier layout rules on
        // the ripple, so it covers the whole card.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        rippleView.setLayoutParams(params);
        dashboardView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }


    /**
     * @param delay is to wait for the ripple animation to finish or start
     */
    private void launchVehicleLocation(final View view, int delay) {

        // Handler() uses the looper of the calling thread, here the thread delivering the click.
        // The implicit action intent needs an activity that handles it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                view.getContext().startActivity(new Intent("com.samsung.android.app.autohub.SHOW_VEHICLE_LOCATION"));

                //set ripple to invisible and back visible to start fresh the animation again
                if (R.id.ripple_effect_view == view.getId()) {
                    rippleView.setVisibility(View.INVISIBLE);
                    rippleView.setVisibility(View.VISIBLE);
                }
            }
        }, delay);

    }

}
