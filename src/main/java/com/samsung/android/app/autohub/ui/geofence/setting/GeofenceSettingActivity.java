/*
 * Edits a geofence: its name, a center and radius shown on a static map preview, and two lists of
 * followed users and vehicles to alert on entering and on leaving. onCreate reads the mode and id
 * from the intent, and initialize binds the views and then fills them either from the stored
 * geofence or from the current location. The map screen and the following-list screen are started
 * for a result, and onActivityResult feeds their answers back into the center, radius and lists.
 * Pressing Done builds a GeofenceEntity from the fields and adapters and hands it to the
 * presenter. The success and failure callbacks post to the main thread, where they either finish
 * the screen or show a toast.
 */
package com.samsung.android.app.autohub.ui.geofence.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.DistanceUnit;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.common.entity.SettingModel;
import com.samsung.android.app.autohub.common.utils.DistanceConverter;
import com.samsung.android.app.autohub.common.utils.geomap.GeoMapUtil;
import com.samsung.android.app.autohub.common.winset.view.EditTextLayout;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceConstant;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;
import com.samsung.android.sdk.connectedcar.services.data.Position;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own text watcher, click listener, map callback, row-delete listener and presenter
 * view, so each of these callbacks works on this one object's fields.
 */
public class GeofenceSettingActivity extends BaseActivity
        implements TextWatcher, View.OnClickListener, OnMapReadyCallback,
        GeofenceSettingAdapter.ListButtonClickListener, GeofenceSettingView {

    private static final String TAG = GeofenceSettingActivity.class.getSimpleName();

    private static final int MAX_LONGITUDE = 180;
    private static final int DEFAULT_ZOOM = 11;
    private static final int MAX_NAME_LENGTH = 45;
    /**
     * Kilometers in one mile. The radius field is kept in miles and is converted with this value
     * when the distance setting is kilometers.
     */
    private static final float KM_PER_MILE = 1.609344f;
    /**
     * Starting radius, in miles, for a new geofence.
     */
    private static final float DEFAULT_RADIUS = 2.5f;
    /**
     * List types shared with GeofenceSettingAdapter and the following screen; each adapter is
     * built with one and reports it back when a row is deleted.
     */
    private static final int TYPE_ENTERING = 0;
    private static final int TYPE_LEAVING = 1;
    private static final int REQUEST_CODE_SETTING = 206;

    /**
     * Add or modify mode from the intent, 0 when absent. It picks how initialize fills the screen
     * and is passed to the presenter on save.
     */
    private int viewMode;
    /**
     * Id of the geofence being modified, -1 when the intent carries none; it is also set on the
     * saved entity.
     */
    private long geofenceId;

    private Context context;

    private LinearLayout rootLayout;
    private EditTextLayout placeEditLayout;
    private LinearLayout mapLayout;
    private TextView locationTextView;
    private LinearLayout enteringEditLayout;
    private ListView enteringListView;
    private LinearLayout leavingEditLayout;
    private ListView leavingListView;

    private GeofenceSettingAdapter enteringAdapter;
    private GeofenceSettingAdapter leavingAdapter;

    private SupportMapFragment mapFragment;

    private TextView doneButton;

    private String geofenceName;
    private String location;
    /**
     * Null until the current location, the stored geofence or the map screen supplies a center.
     * While it is null, Done stays disabled and onMapReady does not draw.
     */
    private LatLng centerLatLng;
    /**
     * Radius in miles; it must be above 0 for Done to be enabled.
     */
    private float radius;
    /**
     * Map zoom level derived from the radius by calculateZoom.
     */
    private float zoom;

    private GeofenceSettingPresenterImpl presenter;

    private TextView enteringEmptyView;
    private TextView leavingEmptyView;
    private ScrollView scrollView;
    private RelativeLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_setting);

        Intent intent = getIntent();
        if (intent != null) {
            viewMode = intent.getIntExtra("setting_view_mode", 0);
            geofenceId = intent.getLongExtra("geofence_id", -1);
            String packageName = intent.getComponent().getPackageName();
        }

        // Application context, used for the toast and for the address lookup on a background
        // thread.
        context = getApplicationContext();

        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled result changes nothing, but the Done button is still rechecked at the end.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == GeofenceConstant.REQUEST_CODE_SETTING_MAP) {
                handleMapResult(data);
            } else if (requestCode == GeofenceConstant.REQUEST_CODE_SETTING_FOLLOWING) {
                // The result's following_type picks which list the presenter refreshes. A missing
                // list, or a type other than the two known ones, is ignored.
                ArrayList followingIds = (ArrayList) data.getSerializableExtra("following_ids");
                if (followingIds != null) {
                    int followingType = data.getIntExtra("following_type", -1);
                    if (followingType == TYPE_ENTERING) {
                        presenter.refreshVehicleListView(followingIds, TYPE_ENTERING);
                    } else if (followingType == TYPE_LEAVING) {
                        presenter.refreshVehicleListView(followingIds, TYPE_LEAVING);
                    }
                }
            }
        }
        updateSaveButton();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int after, int count) {
        updateSaveButton();
        // The LengthFilter set in bindViews stops input at MAX_NAME_LENGTH. Reaching that length
        // therefore shows the maximum-reached hint under the field, and anything shorter clears
        // it.
        if (charSequence.length() >= MAX_NAME_LENGTH) {
            placeEditLayout.setSubText(String.format(getString(R.string.enter_serial_number_error_maximum_number_reached), MAX_NAME_LENGTH), true);
        } else if (charSequence.length() < MAX_NAME_LENGTH) {
            placeEditLayout.clearSubText();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
        }
        return returnVal;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.geo_fence_setting_map_layout:
                openMap();
                break;
            case R.id.geo_fence_setting_entering_edit_layout:
                openFollowingList(TYPE_ENTERING);
                break;
            case R.id.geo_fence_setting_leaving_edit_layout:
                openFollowingList(TYPE_LEAVING);
                break;
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        // updateMap can create the presenter and fragment itself. This check keeps a callback that
        // arrives before initialize has run, or before any center is known, from drawing.
        if (presenter != null && centerLatLng != null) {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            updateMap(centerLatLng, radius);
        }
    }

    /**
     * Called from an adapter's delete button with the row position stored in its tag. After the
     * row is removed, the empty label and the list height are recomputed because the list may now
     * be empty or shorter.
     */
    @Override
    public void onListButtonClick(int type, int position) {
        if (type == TYPE_ENTERING) {
            enteringAdapter.remove(enteringAdapter.getItem(position));
            enteringAdapter.notifyDataSetChanged();
            updateEmptyViews();
            updateListViewHeight(enteringListView);
        } else if (type == TYPE_LEAVING) {
            leavingAdapter.remove(leavingAdapter.getItem(position));
            leavingAdapter.notifyDataSetChanged();
            updateEmptyViews();
            updateListViewHeight(leavingListView);
        }
    }

    @Override
    public void refreshListView(List<GeofenceFollowInfo> summaryEntities, int listType) {
        if (listType == TYPE_ENTERING) {
            if (enteringAdapter != null) {
                enteringAdapter.clear();
                enteringAdapter.addAll(summaryEntities);
            }
            updateEmptyViews();
            updateListViewHeight(enteringListView);
        } else if (listType == TYPE_LEAVING) {
            if (leavingAdapter != null) {
                leavingAdapter.clear();
                leavingAdapter.addAll(summaryEntities);
            }
            updateEmptyViews();
            updateListViewHeight(leavingListView);
        }
    }

    @Override
    public void onSuccessedSettingGeofence() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Finish activity and return original activity;
                Intent data = new Intent();
                data.putExtra("is_db_updated", true);
                setResult(Activity.RESULT_OK, data);
                finishActivity();
            }
        });
    }

    @Override
    public void onFailedSettingGeofence() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, getString(R.string.server_error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showProgressCircle(final boolean isVisible) {
        if(progressLayout != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isVisible) {
                        progressLayout.setVisibility(View.VISIBLE);
                    } else {
                        progressLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * The order matters. The presenter comes first because both mode branches query it, and the
     * views and adapters are bound before either branch writes into them.
     */
    private void initialize() {
        presenter = new GeofenceSettingPresenterImpl(this, context, getManagerGroup());
        presenter.onCreate();
        progressLayout = (RelativeLayout)findViewById(R.id.geofenceProgress);
        // bringToFront keeps the progress overlay drawn above the form.
        progressLayout.bringToFront();
        bindViews();
        initAdapters();

        // Modify mode loads the stored geofence, add mode starts from the current location
        if (viewMode == GeofenceConstant.GEO_FENCE_SETTING_MODIFY_MODE) {
            GeofenceEntity geofenceEntity = presenter.getGeoFenceItemById(geofenceId);
            populateFromEntity(geofenceEntity);
        } else if (viewMode == GeofenceConstant.GEO_FENCE_SETTING_ADD_MODE) {
            initCenterFromCurrent();
        }

        // onMapReady draws only once a center exists, so the map is requested after the mode
        // branch has had a chance to set one.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geo_fence_setting_map);
        mapFragment.getMapAsync(this);

        // Rechecked at the end because doneButton exists only after bindViews, and modify mode may
        // already have filled the fields.
        updateSaveButton();
    }

    private void bindViews() {
        rootLayout = (LinearLayout) findViewById(R.id.geo_fence_setting_root_layout);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        placeEditLayout = (EditTextLayout) findViewById(R.id.geo_fence_setting_place_edit);
        mapLayout = (LinearLayout) findViewById(R.id.geo_fence_setting_map_layout);
        locationTextView = (TextView) findViewById(R.id.geo_fence_setting_location_textview);
        enteringEditLayout = (LinearLayout) findViewById(R.id.geo_fence_setting_entering_edit_layout);
        leavingEditLayout = (LinearLayout) findViewById(R.id.geo_fence_setting_leaving_edit_layout);
        enteringEmptyView = (TextView) findViewById(R.id.geo_fence_setting_entering_empty_view);
        leavingEmptyView = (TextView) findViewById(R.id.geo_fence_setting_leaving_empty_view);

        mapLayout.setOnClickListener(this);
        enteringEditLayout.setOnClickListener(this);
        leavingEditLayout.setOnClickListener(this);
        placeEditLayout.getEditText().addTextChangedListener(this);
        // Hard cap on the name length; onTextChanged relies on it to detect the limit.
        placeEditLayout.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        // Requests focus on the root layout rather than on the name field when the screen opens.
        rootLayout.requestFocus();

        // The action bar Done button hides the keyboard and then saves; updateSaveButton enables
        // it only when the form is complete.
        doneButton = setEditActionBar(R.string.button_done, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                saveGeofence();
            }
        });
    }

    /**
     * Add mode centers on the presenter's current location when it has one and starts at
     * DEFAULT_RADIUS. With no location the center stays null, and Done stays disabled until the
     * map screen returns a point.
     */
    private void initCenterFromCurrent() {
        centerLatLng = presenter.getCurrentLatLng();
        if (centerLatLng != null) {
            showAddress(centerLatLng.latitude, centerLatLng.longitude, null);
        }
        radius = DEFAULT_RADIUS;
        zoom = DEFAULT_ZOOM;
    }

    private void initAdapters() {
        enteringAdapter = new GeofenceSettingAdapter(this, R.layout.geofence_following_adapter_item_layout, new ArrayList<>(), TYPE_ENTERING, this);
        leavingAdapter = new GeofenceSettingAdapter(this, R.layout.geofence_following_adapter_item_layout, new ArrayList<>(), TYPE_LEAVING, this);

        enteringListView = (ListView) findViewById(R.id.geo_fence_setting_entering_listview);
        leavingListView = (ListView) findViewById(R.id.geo_fence_setting_leaving_listview);

        enteringListView.setAdapter(enteringAdapter);
        leavingListView.setAdapter(leavingAdapter);
        // Each list sits inside the ScrollView. Claiming the touch stops the ScrollView from
        // intercepting drags so that the list can scroll, and returning false lets the list still
        // handle the event.
        enteringListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        leavingListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // Both lists start empty, so this shows the empty labels and collapses the list heights
        // until data arrives.
        updateEmptyViews();
        updateListViewHeight(enteringListView);
        updateListViewHeight(leavingListView);
    }

    private void openFollowingList(int type) {
        Intent followingIntent = createFollowingIntent(type);
        startActivityForResult(followingIntent, GeofenceConstant.REQUEST_CODE_SETTING_FOLLOWING);
    }

    private void openMap() {
        Intent mapIntent = createMapIntent();
        startActivityForResult(mapIntent, GeofenceConstant.REQUEST_CODE_SETTING_MAP);
    }

    private void saveGeofence() {
        presenter.setGeoFenceData(buildGeofenceEntity(), viewMode, geofenceId);
    }

    /**
     * Reads the current name and location text first so that the entity holds what is on screen.
     * Done is enabled only when a center is set, and the Position built below needs that center.
     */
    private GeofenceEntity buildGeofenceEntity() {
        readInputs();

        // Stays null when the connected-vehicle info manager is unavailable.
        String deviceId = null;
        if (getManagerGroup().getConnectAutoInfoManager().isAutoInfoManagerAvailable()) {
            deviceId = getManagerGroup().getConnectAutoInfoManager().getCurrentVehicle().getDeviceId();
        }

        // The value and unit follow the user's distance setting. In miles the field is stored as
        // it is; otherwise it is converted to kilometers rounded to one decimal.
        Geofence.Radius radiusObj = new Geofence.Radius(toKilometerRadius(radius), getRadiusUnit());
        Position center = new Position(centerLatLng.latitude, centerLatLng.longitude);
        GeofenceEntity entity = new GeofenceEntity();
        entity.setDeviceId(deviceId);
        entity.getGeofence().setName(geofenceName);
        entity.setLocation(location);
        entity.getGeofence().setCenterLocation(center);
        entity.getGeofence().setRadius(radiusObj);
        entity.getGeofence().setTargetList(buildTargets());
        entity.getGeofence().setId(geofenceId);

        return entity;
    }

    /**
     * Merges the two lists into one target per device. Each entering row becomes an entry-alert
     * target, which also gets an exit alert if the same device id is in the leaving list; each
     * leaving row whose device is not in the entering list is then added with only an exit alert.
     * For example, entering {A, B} and leaving {B, C} give A entry, B entry and exit, and C exit,
     * in that order.
     */
    private List<Geofence.Target> buildTargets() {
        List<Geofence.Target> targetList = new ArrayList<>();
        Iterator<GeofenceFollowInfo> enterIterator = iteratorOf(enteringAdapter);
        while (enterIterator.hasNext()) {
            GeofenceFollowInfo geofenceFollowInfo = enterIterator.next();
            Geofence.Target target = new Geofence.Target();
            target.setUserId(geofenceFollowInfo.getUserId());
            target.setDeviceId(geofenceFollowInfo.getDeviceId());
            target.setEntryAlert(true);
            target.setExitAlert(false);
            // A fresh snapshot is taken for each entering row because an iterator is used up after
            // one pass.
            Iterator<GeofenceFollowInfo> leaveIterator = iteratorOf(leavingAdapter);
            while (leaveIterator.hasNext()) {
                GeofenceFollowInfo geofenceFollowInfo2 = leaveIterator.next();
                if (geofenceFollowInfo2.getDeviceId().equals(geofenceFollowInfo.getDeviceId())) {
                    target.setExitAlert(true);
                }
            }
            targetList.add(target);
        }

        Iterator<GeofenceFollowInfo> leaveIterator = iteratorOf(leavingAdapter);
        while (leaveIterator.hasNext()) {
            GeofenceFollowInfo geofenceFollowInfo = leaveIterator.next();
            Geofence.Target target = new Geofence.Target();
            target.setUserId(geofenceFollowInfo.getUserId());
            target.setDeviceId(geofenceFollowInfo.getDeviceId());
            target.setEntryAlert(false);
            target.setExitAlert(true);
            enterIterator = iteratorOf(enteringAdapter);
            boolean isDuplicated = false;
            while (enterIterator.hasNext()) {
                GeofenceFollowInfo geofenceFollowInfo2 = enterIterator.next();
                if (geofenceFollowInfo2.getDeviceId().equals(geofenceFollowInfo.getDeviceId())) {
                    isDuplicated = true;
                }
            }
            if (!isDuplicated) {
                targetList.add(target);
            }
        }

        return targetList;
    }

    /**
     * Copies the rows of the list named by type into the following_ids extra. The type goes along
     * as following_type, and onActivityResult reads following_type from the result to pick the
     * list.
     */
    private Intent createFollowingIntent(int type) {
        ArrayList<GeofenceFollowInfo> summaryIds = new ArrayList<>();
        if (type == TYPE_ENTERING) {
            for (int i = 0; i < enteringAdapter.getCount(); i++) {
                GeofenceFollowInfo geofenceFollowInfo = enteringAdapter.getItem(i);
                summaryIds.add(geofenceFollowInfo);
            }
        } else if (type == TYPE_LEAVING) {
            for (int i = 0; i < leavingAdapter.getCount(); i++) {
                GeofenceFollowInfo geofenceFollowInfo = leavingAdapter.getItem(i);
                summaryIds.add(geofenceFollowInfo);
            }
        }
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_FOLLOWING");
        intent.putExtra("following_ids", summaryIds);
        intent.putExtra("following_type", type);

        return intent;
    }

    private Intent createMapIntent() {
        readInputs();
        // The center is sent with map_longitude holding the latitude and map_latitude holding the
        // longitude. handleMapResult reads them back the same way, so the center round-trips
        // unchanged; the radius is sent in miles.
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_MAP");
        intent.putExtra("map_location", location);
        intent.putExtra("map_radius", radius);
        // Without a center yet, (0, 0) lets the map screen pick its own starting point.
        intent.putExtra("map_longitude", centerLatLng != null ? centerLatLng.latitude : 0);
        intent.putExtra("map_latitude", centerLatLng != null ? centerLatLng.longitude : 0);
        // SINGLE_TOP reuses the map screen if it is already at the top of the task, instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intent;
    }

    private void readInputs() {
        geofenceName = placeEditLayout.getEditText().getText().toString();
        location = locationTextView.getText().toString();
    }

    /**
     * Uses the same key mapping as createMapIntent: the value under map_longitude becomes the
     * LatLng latitude. Missing extras give 0, and a radius of 0 leaves Done disabled. The zoom is
     * recomputed from the new radius before the preview is redrawn.
     */
    private void handleMapResult(Intent intnet) {
        double longitude = intnet.getDoubleExtra("map_longitude", 0);
        double latitude = intnet.getDoubleExtra("map_latitude", 0);
        radius = intnet.getFloatExtra("map_radius", 0);
        centerLatLng = new LatLng(longitude, latitude);
        showAddress(centerLatLng.latitude, centerLatLng.longitude, null);
        zoom = calculateZoom(milesToMeters(radius));
        updateMap(centerLatLng, radius);
    }

    /**
     * Modify mode fills both lists from the same stored targets, with one call per list type.
     * Setting the name text fires onTextChanged, and the stored radius is converted to miles to
     * match the add-mode radius.
     */
    private void populateFromEntity(GeofenceEntity item) {
        presenter.refreshTargetsListView(item.getTargetEntities(), TYPE_ENTERING);
        presenter.refreshTargetsListView(item.getTargetEntities(), TYPE_LEAVING);

        placeEditLayout.getEditText().setText(item.getGeofence().getName());
        centerLatLng = new LatLng(item.getGeofence().getCenterLocation().getLatitude(), item.getGeofence().getCenterLocation().getLongitude());

        showAddress(centerLatLng.latitude, centerLatLng.longitude, item.getLocation());
        this.radius = radiusFromUnit(item.getGeofence().getRadius().getValue(), item.getGeofence().getRadius().getUnit());
        this.zoom = calculateZoom(milesToMeters(radius));
    }

    /**
     * Shows the known address at once, or a blank label, then geocodes the point on a new thread
     * and replaces the label on the main thread. A stored address is therefore overwritten by the
     * lookup result. The save button is rechecked after the label changes because an empty label
     * keeps Done disabled.
     */
    private void showAddress(final double latitude, final double longitude, String address) {
        if (address == null) {
            address = "";
        }
        locationTextView.setText(address);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final String result = GeoMapUtil.getAddressFromPosition(context, latitude, longitude);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        locationTextView.setText(result);
                        updateSaveButton();
                    }
                });
            }
        }).start();
    }

    /**
     * Creates the presenter and finds the map fragment if either is missing. The first time the
     * fragment is found, only getMapAsync runs, and drawing waits for onMapReady, which calls back
     * here. Once the fragment is known, the map and center go straight to the presenter. Callers
     * pass the radius field, which is in miles.
     */
    private void updateMap(LatLng center, float radiusInPx) {
        if (presenter == null) {
            presenter = new GeofenceSettingPresenterImpl(this, context, getManagerGroup());
            presenter.onCreate();
        }

        if (mapFragment == null) {
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geo_fence_setting_map);
            mapFragment.getMapAsync(this);
        } else {
            presenter.onMapReadyRes(mapFragment.getMap(), center, radiusInPx);
        }
    }


    /**
     * Sizes a list inside the ScrollView to at most two rows by inflating and measuring them
     * directly. For example, five rows 60 px tall with a 2 px divider give rows = 2 and a height
     * of 60 + 60 + 2 = 122; an empty list gets height 0.
     */
    private void updateListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int itemHeight = 0;
        int totalHeight = 0;
        int rows = adapter.getCount() > 2 ? 2 : adapter.getCount();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        View listItem;
        for (int i = 0; i < rows; i++) {
            listItem = adapter.getView(i, null, listView);
            // A height spec of 0 is UNSPECIFIED, so each row reports its natural height for the
            // list's width.
            listItem.measure(widthMeasureSpec, 0);
            itemHeight = listItem.getMeasuredHeight();
            totalHeight += itemHeight;
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The divider term uses the capped row count.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(rows - 1, 0));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }


    /**
     * Computes 16 minus log2(meters / 256), truncated, then steps out one level while above 1. For
     * example, 4023 m gives a scale of about 15.7 and a log2 of about 3.97; 16 − 3.97 truncates to
     * 12, and the step gives 11. A non-positive radius uses 14, which becomes 13.
     */
    private float calculateZoom(double radiusMeters) {
        float zoom;
        if (radiusMeters > 0) {
            double scale = radiusMeters / 256;
            zoom = (int) (16 - Math.log(scale) / Math.log(2));
        } else {
            zoom = 14;
        }
        if (zoom > 1) {
            zoom--;
        }
        return zoom;
    }


    /**
     * Each list is hidden and its empty label shown when it has no rows, and the reverse happens
     * otherwise; both lists are checked on every call.
     */
    private void updateEmptyViews() {
        if (enteringListView.getCount() == 0) {
            enteringEmptyView.setVisibility(View.VISIBLE);
            enteringListView.setVisibility(View.GONE);
        } else {
            enteringEmptyView.setVisibility(View.GONE);
            enteringListView.setVisibility(View.VISIBLE);
        }
        if (leavingListView.getCount() == 0) {
            leavingEmptyView.setVisibility(View.VISIBLE);
            leavingListView.setVisibility(View.GONE);
        } else {
            leavingEmptyView.setVisibility(View.GONE);
            leavingListView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Done is enabled only with a non-empty name, a non-empty location label, a center and a
     * positive radius. invalidateOptionsMenu redraws the action bar so the new state shows. Before
     * bindViews there is no button, and the call does nothing.
     */
    private void updateSaveButton() {
        if (doneButton != null) {
            if (placeEditLayout.getEditText().getText().toString().isEmpty()
                    || locationTextView.getText().toString().isEmpty()
                    || centerLatLng == null
                    || radius <= 0) {
                doneButton.setEnabled(false);
            } else {
                doneButton.setEnabled(true);
            }
            invalidateOptionsMenu();
        }
    }

    /**
     * Copies the adapter's rows, read one by one through getItem, into a new list and iterates
     * over that copy.
     */
    private Iterator<GeofenceFollowInfo> iteratorOf(ArrayAdapter<GeofenceFollowInfo> arrayAdapter) {
        List<GeofenceFollowInfo> infos = new ArrayList<>();
        for (int i = 0; i < arrayAdapter.getCount(); i++) {
            infos.add(arrayAdapter.getItem(i));
        }

        return infos.iterator();
    }

    /**
     * Feeds calculateZoom, which works in meters.
     */
    private double milesToMeters(double miles) {
        return DistanceConverter.convert(DistanceUnit.MILE, DistanceUnit.KILOMETER, (float) miles) * 1000;
    }

    /**
     * Converts a stored radius to miles, unrounded, so that toKilometerRadius gives the stored
     * value back. For example, 3.0 km gives 3.0 / 1.609344 ≈ 1.864 miles, which saves as 3.0 km.
     */
    private float radiusFromUnit(float value, Geofence.Radius.Unit unit) {
        // Units are compared by their value. Anything other than miles is treated as kilometers
        // and divided by KM_PER_MILE.
        if (unit.getValue().equals(Geofence.Radius.Unit.MILE.getValue())) {
            return value;
        } else {
            return value / KM_PER_MILE;
        }
    }

    /**
     * In the miles setting the value is returned as it is; otherwise miles become kilometers
     * rounded to one decimal. For example, 2.5 × 1.609344 = 4.02336, times 10 is 40.23, which
     * rounds to 40 and gives 4.0.
     */
    private float toKilometerRadius(float value) {
        if (SettingModel.getDistanceUnit() == DistanceUnit.MILE) {
            return value;
        } else {
            return (float) Math.round(value * KM_PER_MILE * 10) / 10;
        }
    }

    /**
     * Unit stored with the radius; it takes the same branch as toKilometerRadius, so the value and
     * unit agree.
     */
    private Geofence.Radius.Unit getRadiusUnit() {
        if (SettingModel.getDistanceUnit() == DistanceUnit.MILE) {
            return Geofence.Radius.Unit.MILE;
        } else {
            return Geofence.Radius.Unit.KILOMETER;
        }

    }

    /**
     * Uses the name field's window token to close the soft keyboard before saving.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(placeEditLayout.getWindowToken(), 0);
        }
    }
}
