/*
 * Lets the user move a geofence centre and change its radius on a map, then hands the centre,
 * radius, place text and zoom back as the activity result. Map taps, finished drags and chosen
 * search suggestions all go through moveCenter, which redraws the circle through the presenter and
 * starts an address lookup. The radius slider only redraws the circle around the current centre.
 * Address lookups and place searches run on worker threads and report back on the main thread.
 * Every handler reads and writes the shared fields center, radiusMiles, zoom and location, and
 * returnResult sends their current values.
 */
package com.samsung.android.app.autohub.ui.geofence.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Picks the centre and radius of a geofence on a map (SHOW_GEOFENCE_MAP). It takes and returns the
 * same extras: the place text, the radius in miles as a float, and the centre, whose latitude
 * travels under EXTRA_MAP_LATITUDE ("map_longitude") and longitude under EXTRA_MAP_LONGITUDE
 * ("map_latitude"), as the setting screen reads them. The radius is shown and picked in the
 * user's distance unit; the presenter draws it in metres.
 */
public class GeofenceMapActivity extends BaseActivity implements GeoFencingMapView, OnMapReadyCallback {

    private static final String TAG = GeofenceMapActivity.class.getSimpleName();

    /**
     * Used when the radius extra is missing or not positive.
     */
    private static final float DEFAULT_RADIUS_MILES = 2.5f;
    /**
     * The slider runs from 0.1 to 10.0 of the user's unit, in steps of 0.1.
     */
    private static final int RADIUS_STEPS = 100;
    /**
     * Most geocoder results asked for per search.
     */
    private static final int MAX_SEARCH_RESULTS = 5;
    /**
     * Fewest typed characters that start a search; the dropdown uses the same threshold.
     */
    private static final int SEARCH_THRESHOLD = 2;

    /**
     * Application context, handed to the geocoder and the address lookup on worker threads.
     */
    private Context context;
    private GeoFencingMapPresenter presenter;
    private GeofenceMapFragment mapFragment;
    /**
     * Null until onMapReady runs, which is why the drag and slider handlers check it.
     */
    private GoogleMap googleMap;

    private AutoCompleteTextView searchView;
    private GeofenceMapAdapter searchAdapter;
    private TextView locationTextView;
    private TextView radiusTextView;
    private SeekBar radiusSeekBar;
    private RelativeLayout progressLayout;

    private String location;
    /**
     * Always kept in miles; it is converted to the user's unit for display and to metres for
     * drawing.
     */
    private float radiusMiles;
    /**
     * A (0, 0) centre, which is what missing extras give, is read as no centre in onMapReady.
     */
    private LatLng center;
    private float zoom;
    /**
     * Number of the latest address lookup; each lookup stamps its message with its number, so only
     * the newest reply is applied.
     */
    private int addressRequest;

    /**
     * Results of the address lookups started by resolveAddress, on the main thread.
     */
    private final Handler addressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A stale reply is dropped without hiding the progress circle, because a newer lookup
            // is still running. Example: taps start lookups 3 and 4, and a late reply 3 does not
            // match 4.
            if (msg.arg1 != addressRequest) {
                return;
            }
            presenter.showProgressCircle(false);
            if (msg.what == GeofenceConstant.REQUEST_GET_ADDRESS_SUCCEED) {
                location = (String) msg.obj;
                locationTextView.setText(location);
            } else if (msg.what == GeofenceConstant.REQUEST_GET_ADDRESS_FAILED) {
                // Location is emptied so Done returns no place text, while the view shows the
                // no-address string.
                location = "";
                locationTextView.setText(R.string.geo_fence_map_no_address);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_map);
        context = getApplicationContext();

        Intent intent = getIntent();
        location = intent.getStringExtra(GeofenceConstant.EXTRA_MAP_LOCATION);
        radiusMiles = intent.getFloatExtra(GeofenceConstant.EXTRA_MAP_RADIUS, DEFAULT_RADIUS_MILES);
        // Zero or negative radii fall back to the default.
        if (radiusMiles <= 0) {
            radiusMiles = DEFAULT_RADIUS_MILES;
        }
        center = new LatLng(intent.getDoubleExtra(GeofenceConstant.EXTRA_MAP_LATITUDE, 0),
                intent.getDoubleExtra(GeofenceConstant.EXTRA_MAP_LONGITUDE, 0));

        presenter = new GeoFencingMapPresenterImpl(this, this, getManagerGroup());
        presenter.onCreate();

        setEditActionBar(R.string.button_done, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnResult();
            }
        });
        // bindViews shows location and radiusMiles, so they must be read from the intent first.
        bindViews();

        mapFragment = (GeofenceMapFragment) getSupportFragmentManager().findFragmentById(R.id.geo_fence_map_fragment);
        mapFragment.setOnTouchListener(new GeoFenceMapOnDragWrapper.OnTouchListener() {
            @Override
            public void onDragStarted() {
                hideKeyboard();
            }

            @Override
            public void onDragFinished() {
                if (googleMap != null) {
                    // After a drag, the camera's target becomes the new centre and its zoom is
                    // kept.
                    moveCenter(googleMap.getCameraPosition().target, googleMap.getCameraPosition().zoom);
                }
            }
        });
        // onMapReady arrives later; until then googleMap stays null.
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops address replies still queued so they cannot touch views after destroy.
        addressHandler.removeCallbacksAndMessages(null);
        presenter.onDestroy();
        super.onDestroy();
    }

    private void bindViews() {
        locationTextView = (TextView) findViewById(R.id.geo_fence_map_location_textview);
        radiusTextView = (TextView) findViewById(R.id.geo_fence_map_radius_textview);
        radiusSeekBar = (SeekBar) findViewById(R.id.geo_fence_map_radius_seekbar);
        progressLayout = (RelativeLayout) findViewById(R.id.geofenceProgress);
        // Keeps the progress overlay above the map and the other views.
        progressLayout.bringToFront();
        searchView = (AutoCompleteTextView) findViewById(R.id.geo_fence_map_search);

        locationTextView.setText(location);

        // Progress 0..99 stands for 0.1..10.0 in the user's unit. Example: with miles as the unit,
        // 2.5 becomes round(25) = 25, giving progress 24. Values above 10.0 clamp to 99, and
        // values under 0.05 clamp to 0.
        radiusSeekBar.setMax(RADIUS_STEPS - 1);
        radiusSeekBar.setProgress(Math.max(1, Math.min(RADIUS_STEPS, Math.round(toUserUnit(radiusMiles) * 10))) - 1);
        updateRadiusText(toUserUnit(radiusMiles));
        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Inverse of the mapping above: progress 24 gives 25 / 10 = 2.5.
                    float value = (progress + 1) / 10f;
                    radiusMiles = toMiles(value);
                    updateRadiusText(value);
                    if (googleMap != null) {
                        // A new radius picks its own zoom, so the whole circle stays in view.
                        zoom = presenter.getCurrentZoomLevel(toMeters(radiusMiles));
                        // The centre is unchanged, so no address lookup is started here.
                        presenter.markerAddressLocation(center.latitude, center.longitude, toMeters(radiusMiles));
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        searchAdapter = new GeofenceMapAdapter(this, R.layout.geofence_map_search_item, R.id.geo_fence_list_loc_text, new ArrayList<GeoSet>());
        searchView.setThreshold(SEARCH_THRESHOLD);
        searchView.setAdapter(searchAdapter);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Picking a suggestion also sets the text; it needs no new search.
                if (searchView.isPerformingCompletion() || s.length() < SEARCH_THRESHOLD) {
                    return;
                }
                // Each qualifying edit starts its own search thread; results for older text are
                // discarded in searchPlaces.
                searchPlaces(s.toString());
            }
        });
        searchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GeoSet place = searchAdapter.getItem(position);
                hideKeyboard();
                if (place != null && place.getLatLng() != null) {
                    // The zoom is taken from the radius, not from the camera, so the whole circle
                    // fits.
                    moveCenter(place.getLatLng(), presenter.getCurrentZoomLevel(toMeters(radiusMiles)));
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        // No centre given: start from the vehicle's stored location, if there is one.
        if (center.latitude == 0 && center.longitude == 0) {
            LatLng current = presenter.getCurrentLatLng();
            if (current != null) {
                center = current;
            }
        }
        // The starting zoom is the one that fits the radius.
        zoom = presenter.getCurrentZoomLevel(toMeters(radiusMiles));
        presenter.onMapReadyPre(map, center, toMeters(radiusMiles));
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A tap keeps the user's current zoom.
                moveCenter(latLng, googleMap.getCameraPosition().zoom);
            }
        });
        // A place text passed in is kept; a lookup runs only when there is none.
        if (location == null || location.isEmpty()) {
            resolveAddress(center);
        }
    }

    @Override
    public void showProgressCircle(final boolean show) {
        // Posted to the UI thread, so the presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Makes the point the new centre, redraws the circle around it at the given zoom and looks up
     * its address.
     */
    private void moveCenter(LatLng latLng, float newZoom) {
        // The same point gives no redraw and no lookup; LatLng equality compares coordinates.
        if (latLng == null || latLng.equals(center)) {
            return;
        }
        Log.d(TAG, "moveCenter : " + latLng);
        center = latLng;
        zoom = newZoom;
        if (googleMap != null) {
            presenter.onMapGeofenceItemChanged(googleMap, center, toMeters(radiusMiles), zoom);
        }
        resolveAddress(center);
    }

    private void resolveAddress(final LatLng point) {
        // The number is incremented before the thread starts, so any reply for an earlier number
        // is stale from this point on.
        final int request = ++addressRequest;
        presenter.showProgressCircle(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String address = GeoMapUtil.getAddressFromPosition(context, point.latitude, point.longitude,
                        getManagerGroup().getConnectAutoDBManager().getGeoLocationDB());
                // A null or empty address is reported as failed.
                if (address == null || address.isEmpty()) {
                    addressHandler.obtainMessage(GeofenceConstant.REQUEST_GET_ADDRESS_FAILED, request, 0).sendToTarget();
                } else {
                    addressHandler.obtainMessage(GeofenceConstant.REQUEST_GET_ADDRESS_SUCCEED, request, 0, address).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Looks the typed text up with the platform geocoder off the main thread and offers the
     * places found as suggestions.
     */
    private void searchPlaces(final String text) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<GeoSet> places = new ArrayList<>();
                try {
                    // Geocoder failures are caught below; the empty list is still posted, which
                    // clears the suggestions.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocationName(text, MAX_SEARCH_RESULTS);
                    if (addresses != null) {
                        for (Address address : addresses) {
                            // Results without coordinates cannot be placed on the map, so they are
                            // skipped.
                            if (address.hasLatitude() && address.hasLongitude()) {
                                GeoSet place = new GeoSet();
                                place.setLocation(addressText(address));
                                place.setLatLng(new LatLng(address.getLatitude(), address.getLongitude()));
                                places.add(place);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.d(TAG, "searchPlaces : " + e.toString());
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Results are dropped if the field's text changed since the search began,
                        // for example results for "Par" that arrive after "Pari" was typed.
                        if (isFinishing() || !text.equals(searchView.getText().toString())) {
                            return;
                        }
                        // Clearing first replaces the old suggestions instead of adding to them.
                        searchAdapter.clear();
                        searchAdapter.addAll(places);
                        // The dropdown opens only when there is something to show and the field
                        // still has focus.
                        if (!places.isEmpty() && searchView.hasFocus()) {
                            searchView.showDropDown();
                        }
                    }
                });
            }
        }).start();
    }

    private String addressText(Address address) {
        StringBuilder text = new StringBuilder();
        // getMaxAddressLineIndex is -1 when there are no lines, so the loop is skipped and the
        // coordinates are used instead.
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.length() > 0 ? text.toString() : address.getLatitude() + ", " + address.getLongitude();
    }

    private void returnResult() {
        Intent data = new Intent();
        data.putExtra(GeofenceConstant.EXTRA_MAP_LOCATION, location);
        // Returned in miles, whatever unit the user sees.
        data.putExtra(GeofenceConstant.EXTRA_MAP_RADIUS, radiusMiles);
        data.putExtra(GeofenceConstant.EXTRA_MAP_LATITUDE, center.latitude);
        data.putExtra(GeofenceConstant.EXTRA_MAP_LONGITUDE, center.longitude);
        data.putExtra(GeofenceConstant.EXTRA_MAP_ZOOM_LEVEL, zoom);
        setResult(Activity.RESULT_OK, data);
        finishActivity();
    }

    private void updateRadiusText(float valueInUserUnit) {
        // One decimal in the default locale: 2.5 followed by the unit's short text.
        radiusTextView.setText(String.format(Locale.getDefault(), "%.1f %s", valueInUserUnit,
                SettingModel.getDistanceUnit().getShortUnitText()));
    }

    /**
     * Miles to the user's unit, rounded to one decimal as the setting screen stores it.
     */
    private float toUserUnit(float miles) {
        float value = DistanceConverter.convert(DistanceUnit.MILE, SettingModel.getDistanceUnit(), miles);
        // Rounds to tenths: 4.0234 becomes round(40.234) = 40, then 4.0.
        return Math.round(value * 10) / 10f;
    }

    private float toMiles(float valueInUserUnit) {
        return DistanceConverter.convert(SettingModel.getDistanceUnit(), DistanceUnit.MILE, valueInUserUnit);
    }

    private double toMeters(float miles) {
        // Metres are got by converting to kilometres and multiplying by 1000.
        return DistanceConverter.convert(DistanceUnit.MILE, DistanceUnit.KILOMETER, miles) * 1000;
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            // Uses the search field's window token, which works whichever view has focus in this
            // window.
            inputManager.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
        }
    }
}
