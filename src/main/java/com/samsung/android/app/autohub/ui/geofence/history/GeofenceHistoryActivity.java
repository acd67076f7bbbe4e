/*
 * Shows the alert history of one geofence as a list, with a history mode and an edit mode for
 * picking entries to delete. onCreate reads the geofence id from the intent, then
 * initAndLoadHistory builds the presenter and the list, and asks for the history first from the
 * local database and then from the server. The presenter answers through the GeofenceHistoryView
 * methods, and each of those posts its work to the main looper before it touches views. mViewMode
 * is the shared state: updateViewMode swaps dividers, checkbox animation, action bar and delete
 * menu, while updateActionbarTitle only hands the mode to the adapter. Deleting goes through a
 * confirmation dialog that gathers the history ids of the checked rows and passes them to the
 * presenter.
 */
package com.samsung.android.app.autohub.ui.geofence.history;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.samsung.android.app.autohub.R;
import com.samsung.android.app.autohub.common.winset.AlertDialog;
import com.samsung.android.app.autohub.common.winset.listview.ListEditAnimation;
import com.samsung.android.app.autohub.ui.base.BaseActivity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEntity;
import com.samsung.android.app.autohub.ui.geofence.GeofenceEventEntity;

import java.util.ArrayList;
import java.util.List;

public class GeofenceHistoryActivity extends BaseActivity implements GeofenceHistoryView
{
    private GeofenceHistoryPresenter mPresenter = null;

    /**
     * Package-visible so the adapter can compare its own mode against VIEW_EDIT. VIEW_EDIT is 0,
     * which is also the default of an unset int field.
     */
    static final int VIEW_HISTORY = 1;
    static final int VIEW_EDIT = 0;

    /**
     * Stays -1 when the normal launch carries no "geofence_id" extra. Every presenter call on this
     * screen is made with this value.
     */
    private long mGeofenceId;
    private GeofenceHistoryAdapter mAdapter;
    private ListView mListView;
    private RelativeLayout mProgressLayout;
    private Context mContext;
    private MenuItem mDeleteMenuItem;

    /**
     * Read by the click listeners, onBackPressed, onResume and setDeleteMenuVisible to choose
     * between history and edit behaviour.
     */
    private int mViewMode;
    /**
     * Created lazily on the first mode switch, then reused for every later switch.
     */
    private ListEditAnimation listEditAnimation;
    private boolean isWaitingSignin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_geofence_history);

        Intent intent = getIntent();
        if (intent != null) {
            // A normal launch passes the id as a long extra. A launch from a notification passes
            // it as a string, which is parsed here.
            if(!isFromNotification()) {
                mGeofenceId = intent.getLongExtra("geofence_id", -1L);
            } else {
                mGeofenceId = Long.parseLong(intent.getStringExtra("geofence_id"));
            }
        }

        // The application context is used for the adapter and the toasts, so neither holds a
        // reference to this activity.
        mContext = getApplicationContext();
        mViewMode = VIEW_HISTORY;

        initAndLoadHistory();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // In history mode any leftover checks are dropped on return. In edit mode the user's
        // selection is kept.
        if(mListView != null && mViewMode != VIEW_EDIT) {
            mListView.clearChoices();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_geofence_history_delete, menu);
        // The delete item uses a custom action view, so taps reach the listener on its text view
        // rather than onOptionsItemSelected.
        mDeleteMenuItem = menu.findItem(R.id.menu_geofence_delete);
        if (mDeleteMenuItem != null) {
            TextView deleteMenuTextView = (TextView) mDeleteMenuItem.getActionView().findViewById(R.id.delete_button);
            deleteMenuTextView.setContentDescription(getString(R.string.delete) + " " + getString(R.string.tts_button));
            deleteMenuTextView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The first tap only enters edit mode. A later tap opens the confirmation
                    // dialog, and does nothing while no row is checked.
                    if(mViewMode != VIEW_EDIT) {
                        updateViewMode(VIEW_EDIT);
                        updateActionbarTitle(VIEW_EDIT);
                        return;
                    }
                    if (mListView != null && mListView.getCheckedItemCount() > 0) {
                        showHistoryDeleteDialog(mListView.getCheckedItemCount());
                    }
                }
            });
            // Hidden at first; setDeleteMenuVisible shows it later, once the mode and row count
            // allow.
            mDeleteMenuItem.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishActivity();
                break;

            // Selecting the item through the menu path also enters edit mode, just as the action
            // view's first tap does.
            case R.id.menu_geofence_delete:
                updateViewMode(VIEW_EDIT);
                updateActionbarTitle(VIEW_EDIT);

                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onBackPressed()
    {
        // Back leaves edit mode first, and a second back closes the screen.
        if (mViewMode == VIEW_EDIT) {
            updateViewMode(VIEW_HISTORY);
            updateActionbarTitle(VIEW_HISTORY);
        } else {
            finishActivity();
        }
    }

    @Override
    protected void onNotYetSignedIn()
    {
        // From a notification, the screen stays and asks for sign-in. The flag makes the next
        // initAndLoadHistory call skip both loads once and then clear itself.
        if(isFromNotification()) {
            setContentView(R.layout.activity_geofence_history);
            requestSignin();
            isWaitingSignin = true;
        } else {
            super.onNotYetSignedIn();
        }
    }

    @Override
    public void onSignedInConnectAutoPlatform()
    {
        super.onSignedInConnectAutoPlatform();

        // Rebuilds the presenter and the list after sign-in. If isWaitingSignin is set, this pass
        // skips the loads.
        initAndLoadHistory();
    }

    @Override
    public void updateHistoryList(final List<GeofenceEventEntity> geofenceEventList)
    {
        // Posting to the main looper lets the presenter call this from any thread while the list
        // is still changed on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                updateAdapter(geofenceEventList);
            }
        });
    }

    @Override
    public void onSuccessedRemoveGeofenceEvent()
    {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // Sets only the adapter's mode. The presenter then reloads from the database, and
                // updateAdapter takes the activity itself back to history mode.
                updateActionbarTitle(VIEW_HISTORY);
            }
        });
    }

    @Override
    public void onFailedRemoveGeofenceEvent()
    {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                // After a failure the edit mode and the checked rows are left as they were, so the
                // user can try again.
                Toast.makeText(mContext, getString(R.string.server_error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void showProgressCircle(final boolean isShow)
    {
        // mProgressLayout is bound in initAndLoadHistory; calls made before that are dropped.
        if (mProgressLayout != null) {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // isShow picks the state: true makes the layout VISIBLE and false makes it
                    // GONE, so it takes up no space.
                    if (isShow) mProgressLayout.setVisibility(View.VISIBLE);
                    else mProgressLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    private void updateAdapter(List<GeofenceEventEntity> geofenceEventList)
    {
        // For an empty list the adapter is dropped, which makes the ListView show its empty view.
        // With mAdapter null, setDeleteMenuVisible also keeps the delete item hidden in history
        // mode.
        if(geofenceEventList.size() == 0) {
            mAdapter = null;
            mListView.setAdapter(null);

            updateActionbarTitle(VIEW_HISTORY);
        } else {
            // Rebuilt when an earlier empty result set mAdapter to null. The new adapter's mode
            // starts at 0 (VIEW_EDIT), so it is set to history right after creation.
            if(mAdapter == null) {
                mAdapter = new GeofenceHistoryAdapter(mContext, R.layout.geofence_history_adapter_item_layout, new ArrayList<GeofenceEventEntity>());
                mListView.setAdapter(mAdapter);

                updateActionbarTitle(VIEW_HISTORY);
            }
            // Checked positions refer to the old rows, so they are cleared before the items are
            // replaced.
            mListView.clearChoices();
            mAdapter.clear();
            mAdapter.addAll(geofenceEventList);
            mAdapter.notifyDataSetChanged();
        }
        // Each reload ends in history mode, which is how edit mode closes after a successful
        // delete.
        updateViewMode(VIEW_HISTORY);
    }

    private void initAndLoadHistory()
    {
        // A new presenter is created on every call, including the one that follows sign-in.
        mPresenter = new GeofenceHistoryPresenterImpl(this, getManagerGroup());
        mPresenter.onCreate();

        mProgressLayout = (RelativeLayout) findViewById(R.id.geofenceProgress);

        // Keeps the progress overlay drawn above the list.
        mProgressLayout.bringToFront();
        initListView();
        if(!isWaitingSignin) {
            // The database read fills the list at once. A successful server fetch makes the
            // presenter read the database again, which refreshes the list.
            mPresenter.getGeofenceAlertListFromDB(mGeofenceId);
            mPresenter.getGeofenceAlertList(mGeofenceId);
        } else {
            isWaitingSignin = false;
        }
    }

    /**
     * list view init
     */
    private void initListView()
    {
        mListView = (ListView) findViewById(R.id.geo_fence_history_list);
        // Multiple choice stays on in both modes; in history mode the click listener undoes any
        // check a tap makes.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);

        View emptyLayout = findViewById(R.id.empty_layout);
        mListView.setEmptyView(emptyLayout);

        // A fresh adapter's mode field is 0, which equals VIEW_EDIT, so the next line sets it to
        // history before the first rows are drawn.
        mAdapter = new GeofenceHistoryAdapter(mContext, R.layout.geofence_history_adapter_item_layout, new ArrayList<GeofenceEventEntity>());
        updateActionbarTitle(VIEW_HISTORY);

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // In edit mode the ListView has already toggled the row's check, so only the
                // select-all box and the title count need updating.
                if (mViewMode == VIEW_EDIT) {
                   setMenuCheckBoxStatus();
                   setTitleCheckBoxItems();
                } else {
                    // In history mode taps still check rows because of the choice mode, so the
                    // check is cleared straight away.
                    mListView.clearChoices();
                    updateActionbarTitle(VIEW_HISTORY);
                }
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
            {
                // A long press on a row opens edit mode, and returning true consumes that press.
                // In edit mode it is left unconsumed.
                if(mViewMode != VIEW_EDIT) {
                    updateViewMode(VIEW_EDIT);
                    updateActionbarTitle(VIEW_EDIT);
                    return true;
                } else {
                    return false;
                }
            }
        });

        mListView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return false;
            }
        });
    }

    private void setMenuCheckBoxStatus()
    {
        int checkedItemCount = mListView.getCheckedItemCount();
        if (checkedItemCount > 0) {
            // The select-all box is checked only when every row is checked: 3 of 3 checks it,
            // while 2 of 3 or none leave it clear.
            if (checkedItemCount == mAdapter.getCount()) {
                setCheckBoxActionBarChecked(true);
            } else {
                setCheckBoxActionBarChecked(false);
            }
        } else {
            setCheckBoxActionBarChecked(false);
        }
    }

    private void setTitleCheckBoxItems()
    {
        int checkedItemCount = mListView.getCheckedItemCount();
        if (checkedItemCount > 0) {
            // The title shows the number checked, for example "2", and the delete item appears
            // only while at least one row is checked.
            setCheckBoxActionBarTitle(String.valueOf(checkedItemCount));
            setDeleteMenuVisible(true);
        } else {
            setCheckBoxActionBarTitle(getString(R.string.title_select_geo_fence_history));
            setDeleteMenuVisible(false);
        }
    }

    private final View.OnClickListener selectAllListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // If any row is unchecked, all rows get checked; if all are checked, all get cleared.
            // For example, 2 of 5 checked gives true, and all 5 become checked.
            boolean enableSelectAll = mListView.getCheckedItemCount() < mAdapter.getCount();
            selectAllHistory(enableSelectAll);
            setTitleCheckBoxItems();
        }
    };

    private void selectAllHistory(boolean enableSelectAll)
    {
        // mAdapter is null after an empty result, and then there is nothing to select.
        if(mAdapter == null) {
            return;
        }
        for(int position = 0; position < mAdapter.getCount(); position++) {
            mListView.setItemChecked(position, enableSelectAll);
        }
    }

    private void updateActionBar(int viewMode, View.OnClickListener onClickListener, boolean isSetMode)
    {
        if (viewMode == VIEW_HISTORY) {
            // The second title line is the geofence name, read from the local database through the
            // presenter.
            hideCheckBoxActionBarTwoLine(R.string.title_geo_fence_history, getGeofenceName(), isSetMode);

        } else if(viewMode == VIEW_EDIT) {
            showCheckBoxActionBar(onClickListener, isSetMode);
        }
    }

    private void updateActionbarTitle(int viewMode)
    {
        // Only forwards the mode to the adapter, which shows or hides each row's checkbox the next
        // time it binds that row.
        if (mAdapter != null) mAdapter.setViewMode(viewMode);
    }

    private void updateViewMode(int viewMode)
    {
        switch (viewMode) {
            case VIEW_EDIT:
                // mViewMode is set before setTitleCheckBoxItems runs, so setDeleteMenuVisible
                // follows the checked count and not the row count.
                mViewMode = VIEW_EDIT;
                if (listEditAnimation == null) listEditAnimation = new ListEditAnimation(mListView);

                listEditAnimation.setCheckBoxAnimation(true);
                mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                mListView.setDivider(getDrawable(R.drawable.list_divider_geofence_select));

                updateActionBar(mViewMode, selectAllListener, true);
                setTitleCheckBoxItems();
                break;

            case VIEW_HISTORY:
                // The animation runs only when leaving edit mode. A plain refresh in history mode
                // changes the action bar without it.
                if (mViewMode == VIEW_EDIT) {
                    if (listEditAnimation == null) listEditAnimation = new ListEditAnimation(mListView);

                    listEditAnimation.setCheckBoxAnimation(false);
                    updateActionBar(VIEW_HISTORY, null, true);
                } else {
                    updateActionBar(VIEW_HISTORY, null, false);
                }
                // Must be set before setDeleteMenuVisible below, which in history mode shows the
                // item only when the adapter has rows.
                mViewMode = VIEW_HISTORY;
                mListView.clearChoices();

                mListView.setDivider(getDrawable(R.drawable.list_divider_geofence));

                setDeleteMenuVisible(true);
                break;

            default:
                break;
        }
    }

    private void setDeleteMenuVisible(boolean isMenuVisible)
    {
        if (mDeleteMenuItem != null) {
            // History mode: shown only when requested and the list is non-empty. Edit mode:
            // follows the flag, that is, whether any row is checked.
            if (mViewMode == VIEW_HISTORY) mDeleteMenuItem.setVisible(isMenuVisible && mAdapter != null && mAdapter.getCount()>0);
            else mDeleteMenuItem.setVisible(isMenuVisible);
        }
    }

    /**
     *
     * Delete geo fence history(show dialog and delete)
     * @param count
     */
    private void showHistoryDeleteDialog(final int count)
    {
        AlertDialog ad = new AlertDialog(this);

        // One selected row uses the singular message; any other count uses the plural message with
        // the count filled in.
        ad.setMessage((count == 1) ? getString(R.string.geo_fence_history_delete_notification)
                : getString(R.string.geo_fence_history_delete_notifications, count));
        ad.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.delete), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                // Sized by the checked count taken when the dialog opened, and filled in the order
                // of the checked positions.
                long[] historyIdList = new long[count];
                int idWriterIdx = 0;

                // The array can hold false entries for rows that were checked and then unchecked,
                // so only true values are used. For example, {0:true, 2:false, 3:true} sends the
                // ids of rows 0 and 3.
                SparseBooleanArray checkedItems = mListView.getCheckedItemPositions();
                for (int idx = 0; idx < checkedItems.size(); idx++) {
                    if (checkedItems.valueAt(idx) && (checkedItems.keyAt(idx) >= 0)) {
                        historyIdList[idWriterIdx++] = mAdapter.getItem(checkedItems.keyAt(idx)).getHistoryId();
                    }
                }
                mPresenter.removeGeofenceAlerts(mGeofenceId, historyIdList);
            }
        });
        // Cancel does nothing, so edit mode and the current checks stay as they were.
        ad.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.button_cancel), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
            }
        });
        ad.show();
    }

    private String getGeofenceName()
    {
        // Read from the local database on each action bar update in history mode.
        GeofenceEntity geofenceEntity = mPresenter.getGeofenceItemByIdFromDB(mGeofenceId);
        return geofenceEntity.getGeofence().getName();
    }
}
