/*
 * Shows the user's own vehicle and the vehicles they follow on a Google map, with a list of the
 * users beneath it. The presenter holds the map and the data; the activity passes user actions to
 * it and draws what it sends back. onCreate binds the views and builds the presenter. Each
 * onResume asks for the map, and onMapReady then shows the cached database data before it requests
 * the vehicle location, follow list and geofences from the server. The presenter's results come
 * back through setMyVehicle, setFollowingOnView and showGoogleMap, each of which posts its UI work
 * to the main thread. Tapping a map info window opens the maps app at the presenter's destination,
 * or its store page if that app is missing.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.common.interfaces.GoogleMapInfoWindowClickListener;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;

import java.util.List;

public class WhereIsMyVehicleActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMapInfoWindowClickListener, UserInfoIconListener, WhereIsMyVehicleView {

    private WhereIsMyVehiclePresenter presenter;

    /**
     * Holds the activity itself, set in the constructor; it is used for inflating the info window
     * and for package manager lookups.
     */
    private Context context;
    private TextView lastUpdatedText;
    private SupportMapFragment mapFragment;
    private View updateContainer;
    private View mainScreenContainer;
    private View noDataView;
    private ImageView refreshButton;
    private ProgressBar progressCircle;
    private CustomFollowLinearLayout userListContainer;
    private RelativeLayout followListProgress;

    /**
     * Package of the maps app that a tapped info window opens, and that the store page is looked
     * up by.
     */
    private final String mapsPackageName = "com.google.android.apps.maps";
    private int numberOfFollowing;
    /**
     * Follow limit; onClickStartAddMemberActivity compares the current count against it.
     */
    private final Integer maxFollowNumber = 3;

    public WhereIsMyVehicleActivity() {
        context = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_is_my_vehicle);
        ButterKnife.bind(this);
        initViews();
        // The presenter is still built below when this check fails, so later lifecycle callbacks
        // still reach it.
        if (!getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            onNotYetSignedIn();
        }
        // Built after initViews, so any view callback the presenter makes finds its views already
        // bound.
        presenter = new WhereIsMyVehiclePresenterImpl(this, this);
        presenter.onCreate();
    }

    private void initViews() {
        updateContainer = findViewById(R.id.vehicle_location_update_container);
        mainScreenContainer = findViewById(R.id.vehicle_location_mainscreen_container);
        noDataView = findViewById(R.id.no_data);
        refreshButton = (ImageView) findViewById(R.id.refreshButton);
        lastUpdatedText = (TextView) findViewById(R.id.vehicle_location_last_updated);
        progressCircle = (ProgressBar) findViewById(R.id.dashoard_vehicle_location_progress_circle);
        followListProgress = (RelativeLayout) findViewById(R.id.me_follow_list_progress_circle);
        userListContainer = (CustomFollowLinearLayout) findViewById(R.id.vehicle_location_userlist_contatiner);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mycarMap);
        refreshButton.setOnClickListener(refreshClickListener);
        // The spinner stays hidden until a refresh, and the user list buttons stay disabled until
        // setFollowingOnView gets a forced update.
        progressCircle.setVisibility(View.GONE);
        userListContainer.setEnableButton(false);
    }

    /**
     * A manual refresh swaps the refresh icon for a spinner, greys out the user list and asks for
     * all three data sets again; setMyVehicle later restores the icon.
     */
    private View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.refreshButton:
                    progressCircle.setVisibility(View.VISIBLE);
                    refreshButton.setVisibility(View.GONE);
                    followListProgress.setVisibility(View.VISIBLE);
                    userListContainer.setEnableButton(false);
                    presenter.setLocationDataScheduler(true);
                    presenter.requestMyVehicleLocationFromServer();
                    presenter.requestFollowListFromServer();
                    presenter.requestGeofenceFromServer();
                    break;
            }
        }
    };

    /**
     * Fallback for when the maps app is not installed; if nothing can open the store link, the
     * exception is caught and nothing else happens.
     */
    private void openMapsStorePage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + mapsPackageName));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app handles the store link on this device; leave the screen as is.
        }
    }

    /**
     * Reuses the maps app's launch intent and replaces its action and data with the presenter's
     * destination URI, so the app opens on that destination rather than its home screen.
     */
    private void launchDestinationIntent(Intent intent) {
        String destination = presenter.getDestination();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(destination));
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
            userListContainer.setEnableButton(false);
            // Each getMapAsync call leads to onMapReady, so every resume reloads the cached data
            // and requests the server again.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (presenter != null) {
            presenter.onMapReadyRes(googleMap);
            // Cached rows are shown first, so the map has content while the server requests below
            // are running.
            presenter.getMeAndFollowVehicleLocationFromDB();

            presenter.setLocationDataScheduler(true);
            presenter.requestMyVehicleLocationFromServer();
            presenter.requestFollowListFromServer();
            presenter.requestGeofenceFromServer();
        }
    }

    @Override
    public void setMyVehicle(final VehicleLocationInfo vehicle) {
        // Posted to the main looper so the presenter can call this from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                showNoData(false);
                progressCircle.setVisibility(View.GONE);
                refreshButton.setVisibility(View.VISIBLE);
                // A null vehicle still hides the spinner and brings back the refresh icon, but it
                // leaves the map and the list as they are.
                if (vehicle != null) {
                    presenter.clearGoogleMap();
                    // The list is rebuilt with the user's own item first; setFollowingOnView
                    // appends the followed users after it.
                    userListContainer.removeAllUserItem();
                    lastUpdatedText.setText(vehicle.getLastTime());
                    userListContainer.addMyItem(vehicle);
                }
            }
        });
    }

    @Override
    public void isGooglePlayServicesAvailable(boolean success) {
        if (success) {
            updateContainer.setVisibility(View.VISIBLE);
            followListProgress.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the bar's space in the layout.
            updateContainer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showNoData(boolean status) {
        if (status) {
            mainScreenContainer.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            mainScreenContainer.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setFollowingOnView(final List<VehicleLocationInfo> followingInfoList, final boolean isForceUpdate) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Only a forced update ends the follow-list loading state and enables the list
                // buttons; other calls just append items.
                if (isForceUpdate) {
                    followListProgress.setVisibility(View.GONE);
                    userListContainer.setEnableButton(true);
                }
                if (userListContainer != null && followingInfoList != null) {
                    // Items are appended without clearing first; clearing happens only in
                    // setMyVehicle.
                    for (VehicleLocationInfo followingInfo : followingInfoList) {
                        userListContainer.addFollowItem(followingInfo);
                    }
                }
            }
        });
    }

    @Override
    public void setNumberOfFollowing(int numberOfFollowing) {
        this.numberOfFollowing = numberOfFollowing;
    }

    @Override
    public void onClickLocationIcon(VehicleLocationInfo userVehicleInfo) {
        if (userVehicleInfo != null) {
            showVehicleDetailInfoWindow(false, userVehicleInfo);
        }
    }

    @Override
    public void onClickStartAddMemberActivity() {
        // Only an exact match opens the dialog: with the limit of 3, a count of 3 shows the dialog
        // and a count of 2 opens the add-member screen.
        if (numberOfFollowing == maxFollowNumber) {
            showMaximumFollowDialog();
        } else {
            Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_ADD_MEMBER");
            startActivity(intent);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_vehicle_location, menu);

        // The more item uses a custom action view, so its label, accessibility description and
        // click handling are set here by hand.
        MenuItem more = menu.findItem(R.id.menu_vehicle_location_more);
        if (more != null) {
            TextView negative = more.getActionView().findViewById(R.id.more_button);
            negative.setText(getString(R.string.dashboard_action_bar_more).toUpperCase());
            negative.setContentDescription(getString(R.string.tts_more_options) + " " + getString(R.string.tts_button));
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu(v);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);
    }

    private void showMaximumFollowDialog() {
        // The limit is formatted into the string's placeholder, so the dialog states the number 3.
        String message = String.format(getString(R.string.follow_maximum_number_dialog), maxFollowNumber);
        AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showMoreMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v, Gravity.TOP | Gravity.RIGHT);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_vehicle_location_sub, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.vehicle_location_more_geofence:
                        startActivity(new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_MAIN"));
                        break;
                    case R.id.vehicle_location_more_follower_following_list:
                        startActivity(new Intent("com.samsung.android.app.autohub.SHOW_MANAGING_MEMBER"));
                        break;
                }
                return true;
            }
        });
        popupMenu.show();

        // After show, the popup behind the drag-to-open listener is moved 32 px left and up by
        // half the action bar height, then shown again so the offsets take effect; with a 112 px
        // action bar the vertical offset is -56.
        if (popupMenu.getDragToOpenListener() instanceof ListPopupWindow.ForwardingListener) {
            ListPopupWindow.ForwardingListener menudata = (ListPopupWindow.ForwardingListener) popupMenu.getDragToOpenListener();
            menudata.getPopup().getPromptPosition();
            menudata.getPopup().setHorizontalOffset(-32);
            menudata.getPopup().setVerticalOffset(-(getActionBarHeight() / 2));
            menudata.getPopup().show();
        }
    }

    /**
     * Returns 0 when the theme does not resolve actionBarSize.
     */
    private int getActionBarHeight() {
        TypedValue tv = new TypedValue();
        int actionBarHeight = 0;
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    @Override
    public void showVehicleDetailInfoWindow(boolean isForceUpdate, VehicleLocationInfo vehicleLocationInfo) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        // Inflating with a non-null root attaches the layout to that root and returns the root, so
        // detailView is the wrapper LinearLayout and the lookups below search inside it.
        View detailView = inflater.inflate(R.layout.item_vehicle_info_window, new LinearLayout(context));

        String manufacturer = vehicleLocationInfo.getManufacturer();
        String modelName = vehicleLocationInfo.getModelName();
        // Manufacturer and model name joined by one space.
        String manufModel = manufacturer + " " + modelName;

        TextView userNameView = detailView.findViewById(R.id.userName);
        TextView vehicleStatusView = detailView.findViewById(R.id.vehicleStatus);
        TextView vehicleAddress = detailView.findViewById(R.id.vehicleAddress);
        TextView vehicleNameModel = detailView.findViewById(R.id.vehicleName);

        userNameView.setText(vehicleLocationInfo.getUserName());
        vehicleStatusView.setText(WhereIsMyVehicleUtil.getVehicleStatus(this, vehicleLocationInfo.getStatus()));
        vehicleAddress.setText(vehicleLocationInfo.getAddress());
        vehicleNameModel.setText(manufModel);

        if (presenter != null) {
            // The marker is shown before the info window is attached to it; both are found by
            // device id.
            presenter.showMarker(vehicleLocationInfo.getDeviceId());
            presenter.showDetailInfoWindow(detailView, vehicleLocationInfo.getDeviceId());
        }
    }

    @Override
    public void onMapInfoWindowClicked() {
        // A null launch intent means the maps app is not installed, so the store page is opened
        // instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(mapsPackageName);
        if (intent == null) {
            openMapsStorePage();
        } else {
            launchDestinationIntent(intent);
        }
    }

    @Override
    public void showGoogleMap(final List<VehicleLocationInfo> vehicleLocationInfoList, final List<GeofenceEntity> geofenceEntityList) {
        // The presenter draws on the map, so the call is moved to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.showGoogleMap(vehicleLocationInfoList, geofenceEntityList);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // The home (up) button closes the screen; all other items go to the base class.
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
