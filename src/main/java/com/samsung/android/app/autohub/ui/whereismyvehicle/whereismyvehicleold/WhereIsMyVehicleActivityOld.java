/*
 * Shows the user's own vehicle on a map, with its make and model, status, address and last update
 * time, plus refresh and navigate actions. onCreate binds the views, asks for sign-in when the
 * auto info manager is unavailable and creates the presenter. Each onResume forwards to the
 * presenter and requests the map. onMapReady then hands the map over, loads the stored location
 * and asks the server for a fresh one. The presenter reports back through setMyVehicle,
 * showGoogleMap, showNoData and isGooglePlayServicesAvailable. Navigate opens the Google Maps app
 * on the presenter's destination, or its store page when the app is missing.
 */
package com.samsung.android.app.autohub.ui.whereismyvehicle.whereismyvehicleold;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehiclePresenter;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehiclePresenterImpl;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehicleUtil;
import com.samsung.android.app.autohub.ui.whereismyvehicle.WhereIsMyVehicleView;

import java.util.List;

public class WhereIsMyVehicleActivityOld extends BaseActivity implements
        OnMapReadyCallback, WhereIsMyVehicleView {

    /**
     * Used both to find the Maps app's launch intent and to build the store link.
     */
    private static final String googleMapsPackage ="com.google.android.apps.maps";

    private WhereIsMyVehiclePresenter presenter;

    private SupportMapFragment mapFragment;


    private TextView lastUpdatedText;
    private TextView vehicleNameText;
    private TextView vehicleStatusText;
    private TextView addressText;
    private Button   navigateButton;
    private View     updateContainer;
    private View     mainScreenContainer;
    private View     noDataView;
    private ImageView refreshButton;
    private ProgressBar progressCircle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_where_is_my_vehicle_old);
        initViews();
        // Sign-in is requested, but the presenter below is created whatever the outcome.
        if (!getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            onNotYetSignedIn();
        }
        if(presenter == null) {
            presenter = new WhereIsMyVehiclePresenterImpl(this, this);
        }
    }

    private void initViews() {
        lastUpdatedText = (TextView) findViewById(R.id.vehicle_location_last_updated);
        updateContainer = findViewById(R.id.vehicle_location_update_container);
        mainScreenContainer = findViewById(R.id.vehicle_location_mainscreen_container);
        noDataView = findViewById(R.id.no_data);
        navigateButton = (Button) findViewById(R.id.navigateButton);
        refreshButton = (ImageView) findViewById(R.id.refreshButton);
        vehicleNameText = (TextView) findViewById(R.id.uservehicle_name);
        vehicleStatusText = (TextView) findViewById(R.id.uservehicle_status);
        addressText = (TextView) findViewById(R.id.user_address);
        TextView myVehicleTextView = (TextView) findViewById(R.id.myVehicleSecTionTextView);
        progressCircle = (ProgressBar)findViewById(R.id.dashoard_vehicle_location_progress_circle);

        refreshButton.setOnClickListener(clickListener);
        navigateButton.setOnClickListener(clickListener);

        // The spoken label adds the section header string after the visible title, separated by a
        // comma.
        String messageForHeader = getString(R.string.vehicle_location_myvehicle)
                + ", "+ getString(R.string.tts_section_header);
        myVehicleTextView.setText(R.string.vehicle_location_myvehicle);
        myVehicleTextView.setContentDescription(messageForHeader);

        // The map comes from a fragment declared in the layout and is requested asynchronously in
        // onResume.
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mycarMap);
    }

    private void openMapsStorePage() {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id="+googleMapsPackage));
        startActivity(goToMarket);
    }

    private void startNavigation(Intent googleMapIntent) {
        // The presenter's destination string is parsed as a URI and set as the intent's data, so
        // it must be a URI form that Maps accepts.
        String destinationAdderss = presenter.getDestination();
        // The launch intent already targets the Maps package; only its action and data are
        // replaced.
        googleMapIntent.setAction(Intent.ACTION_VIEW);
        googleMapIntent.setData(Uri.parse(destinationAdderss));
        startActivity(googleMapIntent);
    }

    /**
     * The progress circle and the refresh button trade places, so only one of them shows at a
     * time.
     */
    private void showRefreshProgress(boolean show) {
        if(show) {
            progressCircle.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
        } else {
            progressCircle.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
        }    }

    private View.OnClickListener clickListener =  new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.navigateButton:
                    // Null when the Maps package is not installed or has no launcher entry; the
                    // store page opens instead.
                    Intent googleMapIntent = getPackageManager().getLaunchIntentForPackage(googleMapsPackage);
                    if(googleMapIntent != null) {
                        startNavigation(googleMapIntent);
                    } else {
                        Log.d("VehicleLocation","Google Map intent is null...");
                        openMapsStorePage();
                    }
                    break;
                case R.id.refreshButton:
                    // The spinner stays until setMyVehicle receives a non-null location, which
                    // hides it again.
                    showRefreshProgress(true);
                    // Same pair of calls that onMapReady makes.
                    presenter.setLocationDataScheduler(false);
                    presenter.requestMyVehicleLocationFromServer();
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
            // Requested on every resume, so onMapReady runs again and reloads both stored and
            // server data each time the screen comes back.
            mapFragment.getMapAsync(this);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is told first, before the base class tears the activity down.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (presenter != null) {
            presenter.onMapReadyRes(googleMap);
            presenter.getMyVehicleLocationFromDB();
            presenter.setLocationDataScheduler(false);
            presenter.requestMyVehicleLocationFromServer();
        }

    }

    @Override
    public void setMyVehicle(final VehicleLocationInfo vehicleInfo) {
        // Kept because inside the Runnable `this` refers to the Runnable, and the status lookup
        // needs the activity.
        final WhereIsMyVehicleActivityOld activity = this;
        // A null location changes nothing, including a spinner that a refresh started.
        if (vehicleInfo != null) {
            // Posted to the UI thread so the presenter may call this from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNoData(false);
                    showRefreshProgress(false);
                    String manufacturerAndModel = vehicleInfo.getManufacturer() + " " + vehicleInfo.getModelName();
                    vehicleNameText.setText(manufacturerAndModel);
                    vehicleStatusText.setText(WhereIsMyVehicleUtil.getVehicleStatus(activity, vehicleInfo.getStatus()));
                    addressText.setText(vehicleInfo.getAddress());
                    lastUpdatedText.setText(vehicleInfo.getLastTime());
                }
            });
        }
    }


    @Override
    public void isGooglePlayServicesAvailable(boolean isAvailable) {
        if (isAvailable) {
            updateContainer.setVisibility(View.VISIBLE);
            navigateButton.setEnabled(true);
        } else {
            // INVISIBLE keeps the container's space in the layout, unlike GONE.
            updateContainer.setVisibility(View.INVISIBLE);
            navigateButton.setEnabled(false);
        }
    }

    @Override
    public void showNoData(boolean empty) {
        if (empty) {
            mainScreenContainer.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            mainScreenContainer.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGoogleMap(final List<VehicleLocationInfo> vehicleInfos, final List<GeofenceEntity> geofenceInfos) {
        // The map is cleared before the vehicles are drawn, so old markers do not remain.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                presenter.clearGoogleMap();
                // Only vehicle locations are passed on; geofenceInfos is not forwarded.
                presenter.showGoogleMap(vehicleInfos, null);
            }
        });
    }

    /**
     * Required by the view interface; this screen ignores these updates.
     */
    @Override
    public void showVehicleDetailInfoWindow(boolean current, VehicleLocationInfo info) {
    }

    @Override
    public void setNumberOfFollowing(int numberOfFollowing) {
    }

    @Override
    public void setFollowingOnView(List<VehicleLocationInfo> latestLocationInfo, boolean isManager) {
    }
}
