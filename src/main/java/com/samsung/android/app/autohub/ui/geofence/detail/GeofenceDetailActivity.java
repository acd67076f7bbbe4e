/*
 * Shows one stored geofence with its name, its address, a map with its circle, and two lists of
 * vehicles that get entry or exit alerts, and offers edit, history and delete actions. The
 * activity reads the id from its intent and creates the presenter in initScreen. showGeofence then
 * pulls the entity through the presenter, which sends the two filtered lists back through
 * refreshListView. onResume requests the map and reloads the geofence, and onMapReady draws only
 * after a load has set radiusUnit. A delete goes through the presenter, which reports progress and
 * outcome back here, and any change reaches the caller as the is_db_updated result.
 */
package com.samsung.android.app.autohub.ui.geofence.detail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.PopupMenu;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceConstant;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.sdk.connectedcar.services.data.Geofence;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view for GeofenceDetailPresenterImpl and as the map-ready callback; stored
 * geofence data is read only through the presenter.
 */
public class GeofenceDetailActivity extends BaseActivity implements OnMapReadyCallback, GeofenceDetailView {

    /**
     * Kilometres per mile; toDisplayRadius divides a non-mile radius by it to get miles.
     */
    private static final float milesToKmRatio = 1.609344F;
    /**
     * List type codes sent to the presenter and received back in refreshListView; they must equal
     * the presenter's own entryListType and exitListType values.
     */
    private static final int entryListType = 0;
    private static final int exitListType = 1;

    // UI object.
    private MenuItem editMenuItem;
    private MenuItem moreMenuItem;
    private PopupMenu popupMenu;

    private RelativeLayout progressLayout;
    private TextView placeTextView;
    private TextView locationTextView;
    private SupportMapFragment mapFragment;

    private ListView enteringListView;
    private ListView leavingListView;

    private GeofenceDetailAdapter enteringAdapter;
    private GeofenceDetailAdapter leavingAdapter;
    private ScrollView scrollView;

    // Presenter
    private GeofenceDetailPresenter presenter;

    // content value
    private GeofenceEntity geofenceEntity;
    /**
     * center, radius and radiusUnit are filled by showGeofence and read by onMapReady; radiusUnit
     * stays null until a geofence is found, which keeps onMapReady from drawing.
     */
    private LatLng center;
    private float radius;
    private Geofence.Radius.Unit radiusUnit;
    /**
     * Holds -1 when the intent carries no geofence_id extra.
     */
    private long geofenceId;
    /**
     * Application context used for the toast posted after a failed delete.
     */
    private Context appContext;

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_detail);

        setActionBarBackButton(true);
        setActionBarTitle("");

        Intent intent = getIntent();
        if(intent != null){
            geofenceId = intent.getLongExtra("geofence_id", -1);
        }
        appContext = this.getApplicationContext();
        // Must come after setContentView, because initScreen looks up views in the inflated
        // layout.
        initScreen();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the geofence text, the lists and the circle are refreshed after
        // returning from the setting or history screens.
        mapFragment.getMapAsync(this);
        showGeofence();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_geofence_detail, menu);
        // Both items use custom action views, so setUpMenuItems attaches click listeners to those
        // views directly.
        editMenuItem = menu.findItem(R.id.menu_geofence_edit);
        moreMenuItem = menu.findItem(R.id.menu_geofence_more);
        setUpMenuItems();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnVal = true;
        // The up button finishes the screen and edit opens the setting screen; any other item goes
        // to the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;
            case R.id.menu_geofence_edit:
                openGeofenceSetting();
                break;
            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }
        return returnVal;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the is_db_updated flag on to this activity's own caller so that it knows stored
        // data changed; the onResume that follows reloads the geofence for display.
        if(resultCode == RESULT_OK && data != null){
            boolean isDBUpdated = data.getBooleanExtra("is_db_updated", false);
            if(isDBUpdated){
                Intent intentForMain = new Intent();
                intentForMain.putExtra("is_db_updated", true);
                setResult(RESULT_OK, intentForMain);
                presenter.getGeoFenceById(geofenceId);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Draws only after showGeofence has loaded data. Gestures are turned off so the map is a
        // static preview. The radius is passed in miles, which is what toDisplayRadius returns and
        // what the presenter's toMeters expects.
        if (presenter != null && radiusUnit != null) {
            googleMap.getUiSettings().setAllGesturesEnabled(false);
            presenter.onMapReadyRes(googleMap, center, toDisplayRadius(radius, radiusUnit));
        }
    }

    @Override
    public void refreshListView(List<GeofenceFollowInfo> followInfoList, int listType) {
        // listType 0 fills the entry list and 1 fills the exit list; any other value is ignored.
        // The height is recomputed after the data changes because each list is sized to its
        // content.
        if(listType == entryListType){
            if(enteringAdapter!=null) {
                enteringAdapter.clear();
                enteringAdapter.addAll(followInfoList);
            }
            adjustListViewHeight(enteringListView);
        }else if(listType == exitListType){
            if(leavingAdapter!=null) {
                leavingAdapter.clear();
                leavingAdapter.addAll(followInfoList);
            }
            adjustListViewHeight(leavingListView);

        }
    }

    @Override
    public void onSuccessedDeleteGeofence() {
        // Posted to the main looper so the result and finish run on the main thread, whatever
        // thread the presenter calls from; the result tells the caller that the database changed.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("is_db_updated", true);
                setResult(RESULT_OK, intent);
                finishActivity();
            }
        });
    }

    @Override
    public void onFailedDeleteGeofence() {
        // Posted to the main looper like the success case; shows a try-later message and keeps the
        // screen open.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, getString(R.string.server_error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showProgressCircle(final boolean visible) {
        // progressLayout is set in initScreen; calls before that do nothing.
        if (progressLayout == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    progressLayout.setVisibility(View.VISIBLE);
                } else {
                    progressLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    /*
     * Core Methods
     */
    private void initScreen() {
        // The presenter is created only once and receives this activity as both its view and its
        // context.
        if (presenter == null) {
            presenter = new GeofenceDetailPresenterImpl(this, this, getManagerGroup());
        }
        progressLayout = (RelativeLayout) findViewById(R.id.geofenceProgress);
        // Brought to the front so the progress overlay draws above the map and the lists.
        progressLayout.bringToFront();
        initViews();
        // Runs after initViews because showGeofence writes into the text views.
        showGeofence();
    }

    private void initViews() {

        scrollView = (ScrollView) findViewById(R.id.scrollview);
        placeTextView = (TextView) findViewById(R.id.geo_fence_detail_place_textview);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.geo_fence_detail_map);
        locationTextView = (TextView) findViewById(R.id.geo_fence_detatil_location_textview);
        initEnteringLeavingListViews();

    }

    private void initEnteringLeavingListViews() {

        enteringListView = (ListView) findViewById(R.id.geo_fence_detail_entering_listview);
        leavingListView = (ListView) findViewById(R.id.geo_fence_detail_leaving_listview);

        enteringListView.setEmptyView(findViewById(R.id.entering_empty_layout));
        leavingListView.setEmptyView(findViewById(R.id.leaving_empty_layout));

        // Each adapter starts on an empty list, and refreshListView later replaces its contents.
        enteringAdapter = new GeofenceDetailAdapter(this, R.layout.geofence_following_adapter_item_layout, new ArrayList<GeofenceFollowInfo>());
        leavingAdapter = new GeofenceDetailAdapter(this, R.layout.geofence_following_adapter_item_layout, new ArrayList<GeofenceFollowInfo>());

        enteringListView.setAdapter(enteringAdapter);
        leavingListView.setAdapter(leavingAdapter);

        // Stops the enclosing ScrollView from intercepting the gesture so that the nested list can
        // scroll itself; returning false keeps normal list touch handling.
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
        // With no items yet, each list's height is set to 0.
        adjustListViewHeight(enteringListView);
        adjustListViewHeight(leavingListView);

    }


    private void showGeofence() {
        // A null result leaves the earlier fields and texts as they were, so the map stays undrawn
        // if no geofence was ever found.
        geofenceEntity = presenter.getGeoFenceById(geofenceId);
        if(geofenceEntity != null) {
            center = new LatLng(geofenceEntity.getGeofence().getCenterLocation().getLatitude(),
                    geofenceEntity.getGeofence().getCenterLocation().getLongitude());
            radius = geofenceEntity.getGeofence().getRadius().getValue();
            radiusUnit = geofenceEntity.getGeofence().getRadius().getUnit();
            placeTextView.setText(geofenceEntity.getGeofence().getName());
            locationTextView.setText(geofenceEntity.getLocation());
            // The same target list is filtered twice by the presenter, once for entry alerts and
            // once for exit alerts.
            presenter.refreshGeofenceTargetsList(geofenceEntity.getTargetEntities(), entryListType);
            presenter.refreshGeofenceTargetsList(geofenceEntity.getTargetEntities(), exitListType);
        }
    }

    private void openGeofenceSetting() {
        // Opens the setting screen in modify mode; its result comes back through onActivityResult.
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_SETTING");
        intent.putExtra("setting_view_mode", GeofenceConstant.GEO_FENCE_SETTING_MODIFY_MODE);
        intent.putExtra("geofence_id", geofenceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, GeofenceConstant.REQUEST_CODE_DETAIL_TO_SETTING);
    }

    private void openGeofenceHistory(){
        // Opens the history screen for the same id in a new task; no result is expected back.
        Intent intent = new Intent("com.samsung.android.app.autohub.SHOW_GEOFENCE_HISTORY");
        intent.putExtra("geofence_id", geofenceId);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Sets a list's height to fit at most its first two rows, so longer lists scroll inside that
     * box. Each row is built through the adapter and measured with the list's current width as an
     * upper bound and no height limit, then a divider is added between each pair of measured rows.
     * For example, three rows of 120 px and a 2 px divider give 120 + 120 + 2 = 242 px. An empty
     * adapter gives a height of 0.
     */
    private void adjustListViewHeight(final ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);

        int limitedListSize;
        if (2 <= listAdapter.getCount()) {
            limitedListSize = 2;
        } else {
            limitedListSize = listAdapter.getCount();
        }

        for (int i = 0; i < limitedListSize; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(limitedListSize - 1, 0));
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Shows edit and more only when the network is connected and hides both otherwise; the
     * connection is checked only when the menu is created. Returns early if either item is missing
     * from the menu.
     */
    private void setUpMenuItems() {
        if ((editMenuItem == null) || (moreMenuItem == null)) {
            return;
        }
        boolean isOnline = isNetworkConnected();
        if (isOnline) {
            editMenuItem.setVisible(true);
            moreMenuItem.setVisible(true);
            TextView edit_button = (TextView) editMenuItem.getActionView().findViewById(R.id.edit_button);
            // The spoken descriptions join each label with the button word for accessibility
            // services.
            edit_button.setContentDescription(getString(R.string.geo_fence_menu_edit) + " " + getString(R.string.tts_button));
            edit_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openGeofenceSetting();
                }
            });
            TextView more_button = (TextView) moreMenuItem.getActionView().findViewById(R.id.more_button);
            more_button.setContentDescription(getString(R.string.tts_more_options) + " " + getString(R.string.tts_button));
            more_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreMenu(v);
                }
            });
        } else {
            editMenuItem.setVisible(false);
            moreMenuItem.setVisible(false);
        }
    }


    private void showDeleteGeofenceDialog() {
        // The delete starts only from the positive button; the presenter then reports through
        // showProgressCircle and the delete callbacks, while cancel just dismisses the dialog.
        AlertDialog dialog = new AlertDialog(this);
        dialog.setMessage(getString(R.string.geo_fence_delete_notification));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                presenter.removeGeofenceData(geofenceId);
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //Dialog Dismissed and Return
            }
        });
        dialog.show();
    }

    private void showMoreMenu(View anchorView) {
        popupMenu = new PopupMenu(this, anchorView, Gravity.TOP | Gravity.RIGHT);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_geofence_detail_sub, popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_geofence_delete:
                        showDeleteGeofenceDialog();
                        break;
                    case R.id.menu_geofence_history:
                        openGeofenceHistory();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
        // When the popup exposes its list window through the drag-to-open listener, the window is
        // moved 32 px left and up by half the action bar height, then shown again so the new
        // offsets take effect.
        if (popupMenu.getDragToOpenListener() instanceof ListPopupWindow.ForwardingListener) {
            ListPopupWindow.ForwardingListener listener = (ListPopupWindow.ForwardingListener)
                    popupMenu.getDragToOpenListener();
            listener.getPopup().getPromptPosition();
            listener.getPopup().setHorizontalOffset(-32);
            listener.getPopup().setVerticalOffset(-getActionBarHeight() / 2);
            listener.getPopup().show();
        }
    }

    // Returns the action bar height in pixels, or 0 if the theme does not define it.
    private int getActionBarHeight() {
        int result = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            result = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return result;
    }

    /**
     * Returns the radius in miles, rounded to one decimal. A mile value passes through unchanged,
     * and any other unit is treated as kilometres and divided by the ratio; for 5 km, 5 / 1.609344
     * = 3.107, times 10 is 31.07, rounded to 31, divided by 10 gives 3.1. radiusUnit must not be
     * null.
     */
    private float toDisplayRadius(float radius, Geofence.Radius.Unit radiusUnit){

        if(!radiusUnit.getValue().equals(Geofence.Radius.Unit.MILE.getValue())){
            return Math.round((radius / milesToKmRatio) * 10) / 10f;
        }
        return radius;

    }
}
