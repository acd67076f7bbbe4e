/*
 * Lets the user pick vehicles to follow from a multi-choice list and returns the picks to the
 * caller. onCreate reads any preselected followings, then builds the presenter and list before
 * asking for the list from the database. The presenter hands the result to updateFollowingList,
 * which fills the adapter and re-checks preselected rows on the main thread. The header checkbox,
 * the title count and the Done action all read the ListView's checked positions, which are the
 * only record of the selection.
 */
package com.samsung.android.app.autohub.ui.geofence.following;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.entity.GeofenceFollowInfo;
import com.samsung.android.app.autohub.common.entity.VehicleLocationInfo;
import com.samsung.android.app.autohub.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class GeofenceFollowingActivity extends BaseActivity implements GeofenceFollowingView {
    private Context applicationContext;

    private ListView listView;
    private GeofenceFollowingAdapter adapter;

    private GeofenceFollowingPresenter presenter = null;

    // preselected followings and following type passed in by the caller
    private ArrayList<GeofenceFollowInfo> followingIds;
    /**
     * Echoed back unchanged in the result; it stays -1 when the caller sent no "following_type".
     */
    private int followingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_following);

        showActionBar();

        Intent intent = getIntent();
        if(intent != null) {
            followingIds = (ArrayList)intent.getSerializableExtra("following_ids");
            followingType = intent.getIntExtra("following_type", -1);
        }

        showCheckBoxActionBar(selectAllListener, true);
        setCheckBoxActionBarTitle("Select Following list");

        applicationContext = getApplicationContext();

        // Runs after the checkbox action bar is set up, because loading the list ends by updating
        // that header's state and title.
        initAndLoadFollowingList();
    }

    @Override
    protected void onDestroy() {
        // Presenter is only created in onCreate, so the null check covers a teardown that happens
        // before it exists.
        super.onDestroy();
        if(presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_geofence_following_done, menu);

        MenuItem done = menu.findItem(R.id.menu_geofence_done);
        // Done is an action view, so taps reach the TextView's own listener rather than
        // onOptionsItemSelected; both routes end in finishWithCheckedFollowings.
        View doneView = done.getActionView();
        TextView doneButton = (TextView)doneView.findViewById(R.id.done_button);
        doneButton.setContentDescription(getString(R.string.button_done) + " " + getString(R.string.tts_button));

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithCheckedFollowings();
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;

        switch (item.getItemId()) {
            case R.id.menu_geofence_done:
                finishWithCheckedFollowings();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }

    private final View.OnClickListener selectAllListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Selects everything unless everything is already checked, in which case it clears
            // all. For example, 2 of 3 checked selects all, and 3 of 3 clears all. On an empty
            // list 0 < 0 is false, so nothing changes.
            boolean selectAll = listView.getCheckedItemCount() < adapter.getCount();
            setAllItemsChecked(selectAll);
            updateHeaderTitle();
        }
    };

    @Override
    public void updateFollowingList(List<VehicleLocationInfo> list) {
        // Conversion happens on the calling thread; only the adapter and ListView changes are
        // posted to the main looper, since this callback may arrive from the interactor off the UI
        // thread.
        final List<GeofenceFollowInfo> followInfos = new ArrayList<>();

        for (VehicleLocationInfo userInfo : list) {
            followInfos.add(new GeofenceFollowInfo(userInfo));
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                adapter.addAll(followInfos);

                // Matches preselected entries to rows by device id, checking every row whose id
                // matches. A null followingIds, from a caller that sent no list, skips
                // preselection.
                for(int i = 0; followingIds != null && i< followingIds.size(); i++ ){
                    for(int j = 0; j< adapter.getCount();j++){
                        GeofenceFollowInfo fi = adapter.getItem(j);
                        if(fi.getDeviceId().equals(followingIds.get(i).getDeviceId())){
                            listView.setItemChecked(j,true);
                        }
                    }
                }

                updateHeaderCheckBox();
                updateHeaderTitle();
            }
        });
    }

    private void initAndLoadFollowingList() {
        // The list view must be built before the database request, since the reply goes to
        // updateFollowingList, which uses adapter and listView.
        presenter = new GeofenceFollowingPresenterImpl(GeofenceFollowingActivity.this, getManagerGroup(), getApplicationContext());
        presenter.onCreate();
        initListView();
        presenter.getFollowingListFromDB();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.geo_fence_following_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        View emptyView = findViewById(R.id.empty_layout);

        listView.setEmptyView(emptyView);

        adapter = new GeofenceFollowingAdapter(GeofenceFollowingActivity.this, R.layout.geofence_following_adapter_item_layout, new ArrayList<GeofenceFollowInfo>());
        listView.setAdapter(adapter);
        // In multiple-choice mode the ListView toggles the row's checked state before this
        // listener runs, so the counts read here already include the tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                updateHeaderCheckBox();
                updateHeaderTitle();
            }
        });
        listView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    private void updateHeaderCheckBox() {
        final int count = listView.getCheckedItemCount();

        if (count > 0) {
            // Header is checked only when every row is checked and there is at least one row; an
            // empty list leaves it unchecked.
            if (count == adapter.getCount()) {
                setCheckBoxActionBarChecked(true);
            } else {
                setCheckBoxActionBarChecked(false);
            }
        } else {
            setCheckBoxActionBarChecked(false);
        }
    }

    private void updateHeaderTitle() {
        final int count = listView.getCheckedItemCount();

        if (count > 0) {
            setCheckBoxActionBarTitle(String.valueOf(count));
        } else {
            setCheckBoxActionBarTitle(getString(R.string.geo_fence_select_vehicle));
        }

        // Rebuilds the options menu, which runs onCreateOptionsMenu again and re-binds the Done
        // button.
        invalidateOptionsMenu();
    }

    private void setAllItemsChecked(boolean select) {
        if (adapter != null) {
            for(int i = 0; i < adapter.getCount(); i++) {
                listView.setItemChecked(i, select);
            }
        }
    }

    private void finishWithCheckedFollowings() {
        Intent resultIntent = new Intent();

        ArrayList<GeofenceFollowInfo>  followingIds = new ArrayList<GeofenceFollowInfo> ();

        // Positions that were checked and later unchecked can stay in this array with a false
        // value, so each entry's value is tested before the row is added.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for(int loop=0;loop< checked.size();loop++)
        {
            if(checked.valueAt(loop) && checked.keyAt(loop)>=0)
                followingIds.add(adapter.getItem(checked.keyAt(loop)));
        }

        // Uses the same extra keys that onCreate reads, so the caller can pass this result back in
        // as the next preselection.
        resultIntent.putExtra("following_ids", followingIds);
        resultIntent.putExtra("following_type", followingType);
        setResult(RESULT_OK, resultIntent);
        finishActivity();
    }
}
